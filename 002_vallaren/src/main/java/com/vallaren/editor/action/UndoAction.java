/*
 * When the editor is editable, calls the model's redo and moves the cursor to the position it
 * returns. A null result leaves the cursor where it is.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class UndoAction extends AbstractAction {
	private final EditorPane editor;

	public void actionPerformed(ActionEvent ev) {
		editor.setInputMode(0);
		if (EditorPane.isEditable(editor)) {
			IntPair selection = editor.getEditorModel().redo(editor);
			if (selection != null) {
				editor.moveCursor(selection.getColumn(), selection.getRow());
			}
		}
	}

	UndoAction(EditorPane editor) {
		this.editor = editor;
	}
}
