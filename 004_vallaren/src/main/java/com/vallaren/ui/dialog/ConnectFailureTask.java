/*
 * Swing-thread reaction to an I/O failure reported by the debug session: it hides both the
 * connection dialog and the tree browser.
 */
package com.vallaren.ui.dialog;

final class ConnectFailureTask implements Runnable {
    private final NetworkClient owner;

    ConnectFailureTask(NetworkClient owner) {
        this.owner = owner;
    }

    public void run() {
        owner.getContext().getConnectionDialog().hide();
        owner.getContext().getTreeBrowser().hide();
    }
}
