/*
 * Moves the cursor one character left. At column 0 it goes to the end of the previous row, and at
 * the start of the document it stays put.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class PreviousWordAction extends CursorMoveAction
{

	public void performMove(ActionEvent pevent)
	{
		editor.setInputMode(0);
		int temp = editor.getCursorColumn();
		int tempint = editor.getCursorRow();
		if (temp != 0)
		{
			temp -= 1;
			editor.moveCursor(temp, tempint);
			return;
		}
		if (tempint != 0)
		{
			temp = editor.getDocument().getRowLength(tempint - 1);
			editor.moveCursor(temp, tempint - 1);
		}
	}

	PreviousWordAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
