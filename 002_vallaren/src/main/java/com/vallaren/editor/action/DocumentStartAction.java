/*
 * Moves the cursor to column 0 of the current row; the row itself does not change, so this does
 * not go to row 0.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class DocumentStartAction extends CursorMoveAction
{

	public void performMove(ActionEvent e)
	{
		editor.setInputMode(0);
		editor.moveCursor(0, editor.getCursorRow());
	}

	DocumentStartAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
