package com.vallaren.ui.dialog;

import com.vallaren.lexer.LineOptionHandler;
import com.vallaren.lexer.TextBuffer;

/**
 * Told by each open document when its modified state changes: updates the save
 * actions and the document's tab.
 */
class DocumentChangeHandler implements LineOptionHandler {
    private final DocumentManager owner;

    DocumentChangeHandler(DocumentManager owner) {
        this.owner = owner;
    }

    public void modifiedChanged(TextBuffer document, boolean modified) {
        DocumentManager.accessUpdateSaveActions(owner);
        int index = owner.indexOfEntry((BaseConsoleView) document);
        if (index != -1) {
            DocumentManager.accessFrame(owner).getDualView().setAllPaneValues(index);
        }
    }
}
