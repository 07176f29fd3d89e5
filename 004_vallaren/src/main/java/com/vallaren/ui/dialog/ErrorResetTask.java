/*
 * Swing-thread reaction to a session error: it hides the connection dialog and reloads the tree
 * browser.
 */
package com.vallaren.ui.dialog;

final class ErrorResetTask implements Runnable {
    private final NetworkClient owner;

    ErrorResetTask(NetworkClient owner) {
        this.owner = owner;
    }

    public void run() {
        owner.getContext().getConnectionDialog().hide();
        owner.getContext().getTreeBrowser().reload();
    }
}
