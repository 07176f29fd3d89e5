/*
 * Swing action that, when the editor is editable, reindents the selected rows through the editor's
 * auto indenter and then shifts the selection to follow the new indentation.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ReindentSelectionAction extends AbstractAction {
    // fields
    private final CodeEditor editor;

    // per-AbstractAction implementaiton
    public void actionPerformed(ActionEvent evt) {
        editor.setCaretShape(0);
        if (CodeEditor.isEditable(editor)) {
            editor.getBuffer().flushUndo();
            int start=editor.getSelStartRow(), end=editor.getSelEndRow();
            // A selection ending at column -1 leaves its last row out: rows 2 to 5 with end column
            // -1 reindent rows 2 to 4.
            if (editor.getSelEndCol()==-1) end--;
            CodeEditor.peekAutoIndenter(editor).updateIndent(editor, start, end);
            editor.getBuffer().flushUndo();
            CodeEditor.shiftSelectionAfterIndent(editor);
        }
    }

    // package methods
    ReindentSelectionAction(CodeEditor editor) {
        this.editor=editor;
    }
}
