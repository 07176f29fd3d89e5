/*
 * Swing-thread task that switches the about panel to its idle display during teardown.
 */
package com.vallaren.ui.dialog;

final class DisconnectedTask implements Runnable {
    private final NetworkClient owner;
    
    DisconnectedTask(NetworkClient owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.getContext().getAboutPanel().showIdle();
    }
}
