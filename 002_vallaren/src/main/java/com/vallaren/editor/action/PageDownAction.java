/*
 * Moves the cursor down a page at a fixed visual column, but only when the editor's grandparent is
 * a GridScrollPane.
 */
package com.vallaren.editor.action;

import com.vallaren.editor.view.GridScrollPane;
import com.vallaren.editor.view.GridViewport;

import java.awt.event.ActionEvent;

final class PageDownAction extends CursorMoveAction
{
	public void performMove(ActionEvent e)
	{
		if (editor.getParent().getParent() instanceof GridScrollPane)
		{
			int temp = editor.getCursorRow();
			int tempint = editor.getCursorColumn();
			// The anchor is recorded only on the first move of a run, while input mode is not yet
			// 5.
			if (editor.getInputModeValue() != 5)
			{
				editor.setInputMode(5);
				editor.setAnchorMode(editor.columnToVisual(tempint, temp));
			}
			if (editor.getParent() instanceof GridViewport)
			{
				// A GridViewport parent supplies the target row. Otherwise the cursor moves 10
				// rows, clamped to the last row; from row 95 of 100 it goes to row 99.
				temp = ((GridViewport) editor.getParent()).pageDown();
			}
			else
			{
				temp += 10;
				if (temp > editor.getDocument().getRowCount() - 1)
					temp = editor.getDocument().getRowCount() - 1;
			}
			editor.moveCursor(editor.visualToColumn(editor.getAnchorMode(), temp), temp);
		}
	}

	PageDownAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
