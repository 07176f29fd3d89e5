/*
 * Swing action that resets the caret shape to 0 and, only when the editor is editable, has the
 * editor unindent its lines.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class UnindentLinesAction extends AbstractAction {
    // fields
    private final CodeEditor editor;

    // per-AbstractAction
    public void actionPerformed(ActionEvent evt) {
        editor.setCaretShape(0);
        if (CodeEditor.isEditable(editor))
            CodeEditor.unindentLinesAction(editor);
    }

    // package methods
    UnindentLinesAction(CodeEditor editor) {
        this.editor=editor;
    }
}
