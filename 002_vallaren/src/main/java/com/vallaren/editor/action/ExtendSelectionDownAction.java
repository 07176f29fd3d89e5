package com.vallaren.editor.action;

import com.vallaren.editor.view.TextView;

import java.awt.event.ActionEvent;

final class ExtendSelectionDownAction extends CursorMoveAction
{
	public void performMove(ActionEvent e)
	{
		int tempint = ((TextView) editor).getCursorRow();
		int i = ((TextView) editor).getCursorColumn();
		// The visual column is saved only on entering input mode 5, so repeated moves keep it. On
		// the last row the caret stays put.
		if (editor.getInputModeValue() != 5)
		{
			editor.setInputMode(5);
			editor.setAnchorMode(((TextView) editor).columnToVisual(i, tempint));
		}
		if (tempint < ((TextView) editor).getDocument().getRowCount() - 1)
			((TextView) editor).moveCursor(((TextView) editor).visualToColumn(editor.getAnchorMode(), tempint + 1), tempint + 1);
	}

	ExtendSelectionDownAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
