/*
 * Moves the caret forward one word within the current row, or to the next row's first
 * non-whitespace character when the caret is at the row end. At the end of the last row it does
 * nothing.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveToNextWordAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        this.editor.setCaretShape(0);
        int col = this.editor.getCaretCol();
        int row = this.editor.getCaretRow();
        int i;
        // At the row end the caret moves down a row and skips that row's leading whitespace; an
        // all-blank row leaves it at the row end.
        if (col == this.editor.getDocument().getRowLength(row)) {
            if (row != this.editor.getDocument().getRowCount() - 1) {
                row++;
                for (i = 0; i < this.editor.getDocument().getRowLength(row) && Character.isWhitespace(this.editor.getDocument().charAt(i, row)); i++) {
                }
                this.editor.setCaret(i, row);
                return;
            } else {
                return;
            }
        }
        if (col != this.editor.getDocument().getRowLength(row)) {
            // Skips the run of characters whose identifier-part class matches the character under
            // the caret, stopping at whitespace, then skips the whitespace that follows. In "foo
            // bar" from col 0, the caret goes to 3, then 5. From "(" in "((x" it stops at 2.
            boolean isIdentifier = Character.isJavaIdentifierPart(this.editor.getDocument().charAt(col, row));
            while (col < this.editor.getDocument().getRowLength(row)) {
                char c = this.editor.getDocument().charAt(col, row);
                if (Character.isJavaIdentifierPart(c) != isIdentifier || Character.isWhitespace(c)) {
                    break;
                }
                col++;
            }
            while (col < this.editor.getDocument().getRowLength(row) && Character.isWhitespace(this.editor.getDocument().charAt(col, row))) {
                col++;
            }
        }
        this.editor.setCaret(col, row);
    }

    MoveToNextWordAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
