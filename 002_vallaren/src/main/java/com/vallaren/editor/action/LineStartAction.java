/*
 * Sets input mode 0 and moves the cursor to column 0 of the current row.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class LineStartAction extends CursorMoveAction
{

	public void performMove(ActionEvent e)
	{
		editor.setInputMode(0);
		editor.moveCursor(0, editor.getCursorRow());
	}

	LineStartAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
