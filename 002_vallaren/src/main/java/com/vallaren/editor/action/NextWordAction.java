/*
 * Moves the cursor one character right. At a row's end it goes to column 0 of the next row, and at
 * the end of the last row it stays put.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class NextWordAction extends CursorMoveAction
{
	public void performMove(ActionEvent pevent)
	{
		editor.setInputMode(0);
		int temp = editor.getCursorColumn();
		int tempint = editor.getCursorRow();
		if (temp != editor.getDocument().getRowLength(tempint))
		{
			temp += 1;
			editor.moveCursor(temp, tempint);
			return;
		}
		if (tempint != editor.getDocument().getRowCount() - 1)
		{

			tempint++;
			temp = 0;
			editor.moveCursor(temp, tempint);
		}

	}

	NextWordAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
