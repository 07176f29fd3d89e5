/*
 * Resets the caret shape to 0 and moves the caret past the last character of its current row.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveToLineEndAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        this.editor.setCaretShape(0);
        this.editor.setCaret(this.editor.getDocument().getRowLength(this.editor.getCaretRow()), this.editor.getCaretRow());
    }

    MoveToLineEndAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
