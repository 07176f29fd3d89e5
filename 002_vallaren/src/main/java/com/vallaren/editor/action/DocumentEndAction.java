/*
 * Moves the cursor to the end of the document's last row.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class DocumentEndAction extends CursorMoveAction
{

	public void performMove(ActionEvent e)
	{
		editor.setInputMode(0);
		// With 5 rows and a last row of 12 characters, the cursor goes to column 12 of row 4.
		int temp = editor.getDocument().getRowCount() - 1;
		int col = editor.getDocument().getRowLength(temp);
		editor.moveCursor(col, temp);
	}

	DocumentEndAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
