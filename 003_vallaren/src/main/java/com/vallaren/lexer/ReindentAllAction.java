/*
 * When the editor is editable, reindents every row through the editor's auto indenter and keeps
 * the caret on the same text. The caret shape is reset to 0 even when the editor is not editable.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ReindentAllAction extends AbstractAction {
    private final CodeEditor editor;

    @Override
    public void actionPerformed(ActionEvent event) {
        this.editor.setCaretShape(0);
        if (CodeEditor.isEditable(this.editor)) {
            int oldLength = this.editor.getBuffer().getRowLength(this.editor.getCaretRow());
            int col = this.editor.getCaretCol();
            CodeEditor.peekAutoIndenter(this.editor).updateIndent(this.editor, 0, this.editor.getBuffer().getRowCount() - 1);
            // Shifts the column by the change in the caret row's length, then clamps it to between
            // 0 and the row length. For example, "  x" with the caret at 2, reindented to "    x",
            // puts the caret at 4.
            col += this.editor.getBuffer().getRowLength(this.editor.getCaretRow()) - oldLength;
            if (col < 0) {
                col = 0;
            }
            if (col > this.editor.getDocument().getRowLength(this.editor.getCaretRow())) {
                col = this.editor.getDocument().getRowLength(this.editor.getCaretRow());
            }
            this.editor.setCaret(col, this.editor.getCaretRow());
        }
    }

    ReindentAllAction(CodeEditor editor) {
        this.editor = editor;
    }
}
