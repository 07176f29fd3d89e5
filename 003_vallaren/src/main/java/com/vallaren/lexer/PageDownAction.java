/*
 * Pages the caret down while an EditorScrollPane is the editor's grandparent. The target row is
 * the parent ContainerLayout's last row, or 10 rows lower capped at the final row. The caret
 * column comes from charColumnAt using the stored left inset.
 */
package com.vallaren.lexer;

import com.vallaren.editor.view.ContainerLayout;
import com.vallaren.editor.view.EditorScrollPane;

import java.awt.event.ActionEvent;

final class PageDownAction extends ActiveAction {
    private final CodeEditor editor;

    @Override
    public void perform(ActionEvent event) {
        if (this.editor.getParent().getParent() instanceof EditorScrollPane) {
            int row = this.editor.getCaretRow();
            int col = this.editor.getCaretCol();
            // Caret shape 5 marks a page move in progress. The movement actions shown set shape 0,
            // so only the first page move after one of them stores visualColumn(col, row) in the
            // left inset. Later page moves reuse that inset.
            if (this.editor.getCaretShape() != 5) {
                this.editor.setCaretShape(5);
                this.editor.setLeftInset(this.editor.visualColumn(col, row));
            }
            if (this.editor.getParent() instanceof ContainerLayout) {
                row = ((ContainerLayout) this.editor.getParent()).getLastRow();
            } else {
                row += 10;
                if (row > this.editor.getDocument().getRowCount() - 1) {
                    row = this.editor.getDocument().getRowCount() - 1;
                }
            }
            this.editor.setCaret(this.editor.charColumnAt(this.editor.getLeftInset(), row), row);
        }
    }

    PageDownAction(CodeEditor editor, CodeEditor activeComponent) {
        super(activeComponent);
        this.editor = editor;
    }
}
