/*
 * Swing action that resets the editor's input mode. If the editor is editable, it calls the
 * model's undo and moves the cursor to the column and row that call returns, when not null.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RedoAction extends AbstractAction {
	private final EditorPane editor;

	public void actionPerformed(ActionEvent ev) {
		editor.setInputMode(0);
		if (EditorPane.isEditable(editor)) {
			IntPair new_selection = editor.getEditorModel().undo();
			if (new_selection != null) {
				editor.moveCursor(new_selection.getColumn(), new_selection.getRow());
			}
		}
	}

	RedoAction(EditorPane editSurface) {
		this.editor = editSurface;
	}
}
