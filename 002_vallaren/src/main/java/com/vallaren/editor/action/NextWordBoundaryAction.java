/*
 * Moves the cursor forward to the start of the next run of characters, staying within the row
 * unless it starts at the row's end.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class NextWordBoundaryAction extends CursorMoveAction
{

	public void performMove(ActionEvent pevent)
	{
		editor.setInputMode(0);
		int tempint = editor.getCursorColumn();
		int temp = editor.getCursorRow();
		// At a row's end, jumps to the first non-whitespace character of the next row, or to that
		// row's end if it is all blank. On the last row nothing happens.
		if (tempint == editor.getDocument().getRowLength(temp))
		{
			if (temp == editor.getDocument().getRowCount() - 1)
				return;
			temp++;
			tempint = 0;
			while (tempint < editor.getDocument().getRowLength(temp))
			{
				char c = editor.getDocument().charAt(tempint, temp);
				if (!Character.isWhitespace(c))
					break;
				tempint++;
			}
			editor.moveCursor(tempint, temp);
			return;
		}
		// Skips the run sharing the class of the character under the cursor: identifier characters
		// or other non-whitespace. It then skips the whitespace after that run.
		boolean letter = Character.isJavaIdentifierPart(editor.getDocument().charAt(tempint, temp));
		while (tempint < editor.getDocument().getRowLength(temp))
		{
			char c = editor.getDocument().charAt(tempint, temp);
			if (letter != Character.isJavaIdentifierPart(c))
				break;
			if (Character.isWhitespace(c))
				break;
			tempint++;
		}
		// In "foo  = x" from column 0, the first loop stops at 3 and this loop stops at 5, on '='.
		while (tempint < editor.getDocument().getRowLength(temp))
		{
			char c = editor.getDocument().charAt(tempint, temp);
			if (!Character.isWhitespace(c))
				break;
			tempint++;
		}
		editor.moveCursor(tempint, temp);
	}

	NextWordBoundaryAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
