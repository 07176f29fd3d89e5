package com.vallaren.editor.action;


import java.awt.event.ActionEvent;

final class FirstNonBlankAction extends CursorMoveAction
{
	public void performMove(ActionEvent pevent)
	{
		editor.setInputMode(0);
		TextDocument doc = editor.getEditorModel();
		int col = editor.getCursorColumn();
		int row = editor.getCursorRow();
		int temp = 0;
		while (temp < doc.getRowLength(row))
		{
			char c = doc.charAt(temp, row);
			switch (c)
			{
			case '\u0020':
			case '\u0009':
				temp++;
				continue;
			default:
				break;
			}
			break;
		}
		if (temp == col || temp == doc.getRowLength(row))
			temp = 0;
		editor.moveCursor(temp, row);
	}

	FirstNonBlankAction(EditorPane eeditor, EditorPane peditor)
	{
		super(peditor);
		editor = eeditor;
	}

	private final EditorPane editor;
}
