/*
 * Swing-thread reaction to a remote failure: it hides the connection dialog and returns the tree
 * browser to its connected display.
 */
package com.vallaren.ui.dialog;

final class DisconnectFailureTask implements Runnable {
    private final NetworkClient owner;

    DisconnectFailureTask(NetworkClient owner) {
        this.owner = owner;
    }

    public void run() {
        owner.getContext().getConnectionDialog().hide();
        owner.getContext().getTreeBrowser().showConnected();
    }
}
