package com.vallaren.editor.action;

import com.vallaren.editor.view.TextView;

import java.awt.event.ActionEvent;

final class DocumentStartAction extends CursorMoveAction
{

	/**
	 * Puts the caret at column 0 and keeps the current row.
	 */
	public void performMove(ActionEvent e)
	{
		editor.setInputMode(0);
		((TextView) editor).moveCursor(0, ((TextView) editor).getCursorRow());
	}

	DocumentStartAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
