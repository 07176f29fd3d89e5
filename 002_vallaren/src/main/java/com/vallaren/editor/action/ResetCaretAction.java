/*
 * Sets input mode 0 and moves the cursor to column 0 of row 0.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class ResetCaretAction extends CursorMoveAction
{

	public void performMove(ActionEvent pevent)
	{
		editor.setInputMode(0);
		editor.moveCursor(0, 0);
	}

	ResetCaretAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
