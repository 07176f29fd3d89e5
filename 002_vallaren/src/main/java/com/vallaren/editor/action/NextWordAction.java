package com.vallaren.editor.action;

import com.vallaren.editor.view.TextView;

import java.awt.event.ActionEvent;

final class NextWordAction extends CursorMoveAction
{
	public void performMove(ActionEvent pevent)
	{
		editor.setInputMode(0);
		int temp = ((TextView) editor).getCursorColumn();
		int tempint = ((TextView) editor).getCursorRow();
		// Steps one column right. At line end it wraps to column 0 of the next row; on the last
		// row it does nothing.
		if (temp != ((TextView) editor).getDocument().getRowLength(tempint))
		{
			temp += 1;
			((TextView) editor).moveCursor(temp, tempint);
			return;
		}
		if (tempint != ((TextView) editor).getDocument().getRowCount() - 1)
		{

			tempint++;
			temp = 0;
			((TextView) editor).moveCursor(temp, tempint);
		}

	}

	NextWordAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
