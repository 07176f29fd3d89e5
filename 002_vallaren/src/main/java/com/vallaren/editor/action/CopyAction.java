/*
 * When the editor is editable, runs applyLineEdit(true, '\t') between two endUndoGroup calls, so
 * that edit stands as its own undo group.
 */
package com.vallaren.editor.action;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CopyAction extends AbstractAction
{
	public void actionPerformed(ActionEvent e)
	{
		editor.setInputMode(0);
		if (EditorPane.isEditable(editor))
		{
			editor.getEditorModel().endUndoGroup();
			editor.applyLineEdit(true, '\t');
			editor.getEditorModel().endUndoGroup();
		}
	}

	CopyAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
