/*
 * Moves the cursor back to the start of the previous run of characters.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class PreviousWordBoundaryAction extends CursorMoveAction
{

	public void performMove(ActionEvent pevent)
	{
		editor.setInputMode(0);
		int tempint = editor.getCursorColumn();
		int temp = editor.getCursorRow();
		// At column 0 the cursor moves to the end of the previous row; at row 0 nothing happens.
		if (tempint == 0)
		{
			if (temp == 0)
				return;
			temp--;
			tempint = editor.getDocument().getRowLength(temp);
		}
		if (tempint == 0)
		{
			editor.moveCursor(tempint, temp);
			return;
		}
		// Steps back one position, then skips whitespace leftward. Reaching column 0 at any stage
		// moves the cursor there.
		tempint--;
		if (tempint == 0)
		{
			editor.moveCursor(tempint, temp);
			return;
		}
		while (tempint > 0)
		{
			char c = editor.getDocument().charAt(tempint, temp);
			if (!Character.isWhitespace(c))
				break;
			tempint--;
		}
		if (tempint == 0)
		{
			editor.moveCursor(tempint, temp);
			return;
		}
		// Walks left while the character before has the same class and is not whitespace. From
		// column 5 of "foo  bar" it steps to 4, skips back to 2, then walks to 0.
		boolean letter = Character.isJavaIdentifierPart(editor.getDocument().charAt(tempint, temp));
		while (tempint > 0)
		{
			char c = editor.getDocument().charAt(tempint - 1, temp);
			if (letter != Character.isJavaIdentifierPart(c))
				break;
			if (Character.isWhitespace(c))
				break;
			tempint--;
		}
		editor.moveCursor(tempint, temp);
	}

	PreviousWordBoundaryAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
