package com.vallaren.editor.action;

import com.vallaren.editor.view.TextView;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SelectAllAction extends AbstractAction
{
	public void actionPerformed(ActionEvent pevent)
	{
		editor.setInputMode(0);
		if (EditorPane.isEditable(editor))
		{
			// Caret goes to the selection start, then the selection is reset, with undo groups
			// ended on both sides.
			editor.getEditorModel().endUndoGroup();
			((TextView) editor).moveCursor(((TextView) editor).getSelectionStartColumn(), ((TextView) editor).getSelectionStartRow());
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
