/*
 * Swing action that sets the pane's input mode to 0, then copies the current selection, closing
 * the document's undo group both before and after the copy.
 */
package com.vallaren.editor.action;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CaretResetAction extends AbstractAction {

    private final EditorPane editor;

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.setInputMode(0);
        editor.getEditorModel().endUndoGroup();
        editor.copySelection();
        editor.getEditorModel().endUndoGroup();
    }

    CaretResetAction(EditorPane editor) {
        this.editor = editor;
    }
}
