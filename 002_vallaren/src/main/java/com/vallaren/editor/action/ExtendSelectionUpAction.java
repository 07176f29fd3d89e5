package com.vallaren.editor.action;

import com.vallaren.editor.view.TextView;

import java.awt.event.ActionEvent;

final class ExtendSelectionUpAction extends CursorMoveAction
{
	public void performMove(ActionEvent e)
	{
		int i = ((TextView) editor).getCursorRow();
		int tempint = ((TextView) editor).getCursorColumn();
		// The visual column is saved only on entering input mode 5, so repeated moves keep it
		// across shorter rows.
		if (editor.getInputModeValue() != 5)
		{
			editor.setInputMode(5);
			editor.setAnchorMode(((TextView) editor).columnToVisual(tempint, i));
		}
		if (i > 0)
			((TextView) editor).moveCursor(((TextView) editor).visualToColumn(editor.getAnchorMode(), i - 1), i - 1);
	}

	ExtendSelectionUpAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
