/*
 * Moves the caret to the first character of its row that is not a space or tab. It goes to column
 * 0 instead when the caret is already there or the row holds only blanks.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveToFirstNonBlankAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        this.editor.setCaretShape(0);
        LineDocument doc = this.editor.getBuffer();
        int col = this.editor.getCaretCol();
        int row = this.editor.getCaretRow();
        int i = 0;
        // i counts leading spaces and tabs; any other character ends the scan. For "  x" with the
        // caret at 0, i becomes 2; from 2 the caret goes back to 0.
        while (i < doc.getRowLength(row)) {
            switch (doc.charAt(i, row)) {
                case '\t':
                case ' ':
                    i++;
                    continue;
                default:
                    break;
            }
            break;
        }
        // Toggle back to column 0 when already at the first non-blank or the line is blank
        if (i == col || i == doc.getRowLength(row)) {
            i = 0;
        }
        this.editor.setCaret(i, row);
    }

    MoveToFirstNonBlankAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
