/*
 * Runnable queued during teardown that clears the network client's selected channel on the Swing
 * thread.
 */
package com.vallaren.ui.dialog;

final class ClearServerTask implements Runnable {

    private final NetworkClient owner;
    
    ClearServerTask(NetworkClient owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.setChannel(null);
    }
}
