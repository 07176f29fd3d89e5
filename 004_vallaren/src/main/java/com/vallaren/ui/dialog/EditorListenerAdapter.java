package com.vallaren.ui.dialog;

/**
 * Keeps the close and save actions in step with the documents being added and removed.
 */
final class EditorListenerAdapter implements EditorListener {
    private final DocumentManager owner;

    EditorListenerAdapter(DocumentManager owner) {
        this.owner = owner;
    }

    public void onAdded(int index) {
        DocumentManager.accessUpdateCloseEnabled(owner);
    }

    public void onRemoved(int index, BaseConsoleView view) {
        DocumentManager.accessUpdateCloseEnabled(owner);
        DocumentManager.accessUpdateSaveActions(owner);
    }
}
