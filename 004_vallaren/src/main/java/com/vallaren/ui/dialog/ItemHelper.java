package com.vallaren.ui.dialog;

import com.vallaren.frame.EditBuffer;
import com.vallaren.frame.EntryList;
import com.vallaren.frame.Item;
import com.vallaren.frame.TreeVisitor;

/**
 * Watches the parse buffer of an open document and refreshes the document's tab
 * when a parse pass ends.
 */
class ItemHelper implements TreeVisitor {
    private final DocumentManager owner;
    private final BaseConsoleView document;

    ItemHelper(DocumentManager owner, BaseConsoleView document) {
        this.owner = owner;
        this.document = document;
    }

    public void onCount(EditBuffer log) {
    }

    public void onCount(EditBuffer log, EntryList parent, int row, int column) {
    }

    public void onCount(EditBuffer log, int startLine, int startColumn, int endLine, int endColumn) {
    }

    public void onEnd(EditBuffer log, int startLine, int startColumn, int endLine, int endColumn) {
    }

    public void onCount(EditBuffer log, Item value, int x1, int y1) {
    }

    public void onRemove(EditBuffer log, int startLine, int startColumn, int endLine, int endColumn) {
    }

    public void onCount(EditBuffer log, int i) {
    }

    public void onEnd(EditBuffer log) {
        int index = owner.indexOfEntry(document);
        if (index != -1) {
            DocumentManager.accessFrame(owner).getDualView().setAllPaneValues(index);
        }
    }
}
