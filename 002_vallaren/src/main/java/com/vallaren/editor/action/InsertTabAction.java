package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

final class InsertTabAction extends BaseAction
{
	public void actionPerformed(ActionEvent pevent)
	{
		if (EditorPane.isEditable(editor))
		{
			editor.setInputMode(1);
			int temp = editor.getCursorRow();
			int tempint = editor.getCursorColumn();
			editor.getEditorModel().insertChar(tempint, temp, '\u0009', editor);
			editor.moveCursor(tempint + 1, temp);
		}
	}

	InsertTabAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
