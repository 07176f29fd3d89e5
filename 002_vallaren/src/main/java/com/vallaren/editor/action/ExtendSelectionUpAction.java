/*
 * Moves the cursor one row up at a fixed visual column.
 */
package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class ExtendSelectionUpAction extends CursorMoveAction
{
	public void performMove(ActionEvent e)
	{
		int i = editor.getCursorRow();
		int tempint = editor.getCursorColumn();
		// Only the first move in a run, while input mode is not yet 5, records the anchor from the
		// current column. Later moves reuse it.
		if (editor.getInputModeValue() != 5)
		{
			editor.setInputMode(5);
			editor.setAnchorMode(editor.columnToVisual(tempint, i));
		}
		// On row 0 the cursor does not move.
		if (i > 0)
			editor.moveCursor(editor.visualToColumn(editor.getAnchorMode(), i - 1), i - 1);
	}

	ExtendSelectionUpAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
