/*
 * Runnable queued by clearSelection that sets the context's tree browser to null on the Swing
 * thread.
 */
package com.vallaren.ui.dialog;

final class ClearSelectionTask implements Runnable {
    private final NetworkClient owner;
    
    ClearSelectionTask(NetworkClient owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.getContext().setTreeBrowser(null);
    }
}
