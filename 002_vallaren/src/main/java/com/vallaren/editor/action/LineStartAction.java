package com.vallaren.editor.action;

import com.vallaren.editor.view.TextView;

import java.awt.event.ActionEvent;

final class LineStartAction extends CursorMoveAction
{

	/**
	 * Moves the caret to column 0 of the current row.
	 */
	public void performMove(ActionEvent e)
	{
		editor.setInputMode(0);
		((TextView) editor).moveCursor(0, ((TextView) editor).getCursorRow());
	}

	LineStartAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
