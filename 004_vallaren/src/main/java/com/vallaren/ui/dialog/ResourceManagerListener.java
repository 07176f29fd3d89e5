package com.vallaren.ui.dialog;

import com.vallaren.lexer.EditorComponent;

/**
 * Makes the editor the user picked in the split view the current document.
 */
final class ResourceManagerListener implements MessageHandler {
    private final DocumentManager owner;

    ResourceManagerListener(DocumentManager owner) {
        this.owner = owner;
    }

    public void handle(EditorComponent editor) {
        owner.selectView(editor);
    }
}
