package com.vallaren.ui.dialog;

/**
 * Told by the {@link DocumentManager} when a document is added at an index or removed from it.
 */
public interface EditorListener {
    void onAdded(int index);

    void onRemoved(int index, BaseConsoleView view);
}
