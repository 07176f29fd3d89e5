/*
 * Moves the cursor one row down at a fixed visual column.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class ExtendSelectionDownAction extends CursorMoveAction
{
	public void performMove(ActionEvent e)
	{
		int tempint = editor.getCursorRow();
		int i = editor.getCursorColumn();
		// Only the first move in a run, while input mode is not yet 5, records the anchor. Later
		// moves reuse it across rows of different lengths.
		if (editor.getInputModeValue() != 5)
		{
			editor.setInputMode(5);
			editor.setAnchorMode(editor.columnToVisual(i, tempint));
		}
		// On the last row the cursor does not move.
		if (tempint < editor.getDocument().getRowCount() - 1)
			editor.moveCursor(editor.visualToColumn(editor.getAnchorMode(), tempint + 1), tempint + 1);
	}

	ExtendSelectionDownAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
