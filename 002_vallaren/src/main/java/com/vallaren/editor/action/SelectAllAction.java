/*
 * When the editor is editable, moves the cursor to the selection start and then resets the
 * selection, between two endUndoGroup calls.
 */
package com.vallaren.editor.action;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SelectAllAction extends AbstractAction
{
	public void actionPerformed(ActionEvent pevent)
	{
		editor.setInputMode(0);
		if (EditorPane.isEditable(editor))
		{
			editor.getEditorModel().endUndoGroup();
			editor.moveCursor(editor.getSelectionStartColumn(), editor.getSelectionStartRow());
			editor.resetSelection();
			editor.getEditorModel().endUndoGroup();
		}
	}

	SelectAllAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
