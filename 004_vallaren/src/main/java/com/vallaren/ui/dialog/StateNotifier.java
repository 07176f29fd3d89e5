/*
 * Swing-thread tree refresh queued by setChannel. The null check covers the case where
 * ClearSelectionTask has already dropped the tree browser.
 */
package com.vallaren.ui.dialog;

final class StateNotifier implements Runnable {
    private final NetworkClient owner;
    
    StateNotifier(NetworkClient owner) {
        this.owner = owner;
    }
    
    public void run() {
        if (owner.getContext().getTreeBrowser() != null)
            owner.getContext().getTreeBrowser().refreshTree();

    }
}
