/*
 * Resets the caret shape to 0 and puts the caret at column 0 of row 0.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveToDocumentStartAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        this.editor.setCaretShape(0);
        this.editor.setCaret(0, 0);
    }

    MoveToDocumentStartAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
