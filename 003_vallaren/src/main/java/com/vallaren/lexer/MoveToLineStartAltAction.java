/*
 * Resets the caret shape to 0 and moves the caret to column 0 of its current row, the same steps
 * as MoveToLineStartAction.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveToLineStartAltAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        this.editor.setCaretShape(0);
        this.editor.setCaret(0, this.editor.getCaretRow());
    }

    MoveToLineStartAltAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
