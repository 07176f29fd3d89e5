/*
 * Moves the cursor just past the last character of the current row; a row of length 7 puts it at
 * column 7.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class LineEndAction extends CursorMoveAction
{

	public void performMove(ActionEvent e)
	{
		editor.setInputMode(0);
		editor.moveCursor(editor.getDocument().getRowLength(editor.getCursorRow()), editor.getCursorRow());
	}

	LineEndAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
