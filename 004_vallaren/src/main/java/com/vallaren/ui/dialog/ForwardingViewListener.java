/*
 * Editor listener that forwards pane additions and removals by index to the owning dual-view
 * panel, which activates or deactivates that pane.
 */
package com.vallaren.ui.dialog;

final class ForwardingViewListener implements EditorListener {
    private final DualViewPanel owner;
    
    public void onAdded(int ind) {
        owner.activatePane(ind);
    }
    
    public void onRemoved(int ind, BaseConsoleView view) {
        owner.deactivate(ind);
    }

    ForwardingViewListener(DualViewPanel owner) {
        this.owner = owner;
    }


}
