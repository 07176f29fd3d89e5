package com.vallaren.ui.dialog;

final class ForwardingViewListener implements EditorListener {
    private final DualViewPanel owner;
    
    public void onIndexChanged(int ind) {
        owner.activatePane(ind);
    }
    
    public void onRowUpdated(int ind, BaseConsoleView view) {
        owner.deactivate(ind);
    }

    ForwardingViewListener(DualViewPanel owner) {
        this.owner = owner;
    }

    public void onAdded(int ind) { onIndexChanged(ind); }

    public void onRemoved(int ind, BaseConsoleView view) { onRowUpdated(ind, view); }
}
