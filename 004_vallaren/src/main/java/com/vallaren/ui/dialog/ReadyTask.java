/*
 * Swing-thread task queued by fireReady that reloads the tree browser.
 */
package com.vallaren.ui.dialog;

final class ReadyTask implements Runnable {
    private final NetworkClient owner;

    ReadyTask(NetworkClient owner) {
        this.owner = owner;
    }

    public void run() {
        owner.getContext().getTreeBrowser().reload();
    }
}
