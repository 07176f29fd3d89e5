/*
 * Swing-thread task that switches the about panel to its busy display.
 */
package com.vallaren.ui.dialog;

final class ConnectingTask implements Runnable {
    private final NetworkClient owner;
    
    ConnectingTask(NetworkClient owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.getContext().getAboutPanel().showBusy();
    }
}
