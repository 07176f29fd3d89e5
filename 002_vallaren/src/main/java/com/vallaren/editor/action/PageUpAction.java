/*
 * Moves the cursor up a page at a fixed visual column. Unlike PageDownAction, it has no
 * GridScrollPane check.
 */
package com.vallaren.editor.action;

import com.vallaren.editor.view.GridViewport;

import java.awt.event.ActionEvent;

final class PageUpAction extends CursorMoveAction
{
	public void performMove(ActionEvent pevent)
	{
		int temp = editor.getCursorRow();
		int tempint = editor.getCursorColumn();
		// The anchor is recorded only on the first move of a run, while input mode is not yet 5.
		if (editor.getInputModeValue() != 5)
		{
			editor.setInputMode(5);
			editor.setAnchorMode(editor.columnToVisual(tempint, temp));
		}
		if (editor.getParent() instanceof GridViewport)
		{
			temp = ((GridViewport) editor.getParent()).pageUp();
		}
		else
		{
			// Without a GridViewport parent the cursor moves up 10 rows, stopping at 0; from row 4
			// it goes to row 0.
			temp -= 10;
			if (temp < 0)
				temp = 0;
		}
		editor.moveCursor(editor.visualToColumn(editor.getAnchorMode(), temp), temp);
	}

	PageUpAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
