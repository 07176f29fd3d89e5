/*
 * Moves the caret back to the start of the previous word, crossing to the end of the previous row
 * when the caret is at column 0. At (0,0) it does nothing.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveToPreviousWordAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        this.editor.setCaretShape(0);
        int col = this.editor.getCaretCol();
        int row = this.editor.getCaretRow();
        if (col != 0 || row != 0) {
            if (col == 0) {
                row--;
                col = this.editor.getDocument().getRowLength(row);
            }
            // The caret steps back one column first. Whitespace is then skipped backwards, and the
            // run sharing the identifier class of the character reached is walked to its start. In
            // "foo bar", caret 7 goes to 4, and caret 4 goes to 0.
            if (col != 0 && --col != 0) {
                while (col > 0 && Character.isWhitespace(this.editor.getDocument().charAt(col, row))) {
                    col--;
                }
                if (col != 0) {
                    boolean isIdentifier = Character.isJavaIdentifierPart(this.editor.getDocument().charAt(col, row));
                    while (col > 0) {
                        char c = this.editor.getDocument().charAt(col - 1, row);
                        if (isIdentifier != Character.isJavaIdentifierPart(c) || Character.isWhitespace(c)) {
                            break;
                        }
                        col--;
                    }
                }
            }
            this.editor.setCaret(col, row);
        }
    }

    MoveToPreviousWordAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
