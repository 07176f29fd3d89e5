/*
 * Moves the caret just past the last character of the document's final row, first resetting the
 * caret shape to 0.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveToDocumentEndAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        this.editor.setCaretShape(0);
        int row = this.editor.getDocument().getRowCount() - 1;
        this.editor.setCaret(this.editor.getDocument().getRowLength(row), row);
    }

    MoveToDocumentEndAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
