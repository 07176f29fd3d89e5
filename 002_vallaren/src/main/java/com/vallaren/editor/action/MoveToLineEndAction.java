/*
 * When the editor is editable, deletes the character at the cursor. At a row's end it joins the
 * next row onto this one instead. At the end of the last row it does nothing.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

final class MoveToLineEndAction extends BaseAction
{
	public void actionPerformed(ActionEvent e)
	{
		if (EditorPane.isEditable(editor))
		{
			editor.setInputMode(3);
			int tempint = editor.getCursorRow();
			int temptwo = editor.getCursorColumn();
			if (temptwo != editor.getEditorModel().getRowLength(tempint))
			{
				editor.getEditorModel().deleteChar(temptwo, tempint, editor);
			}
			else if (tempint != editor.getEditorModel().getRowCount() - 1)
			{
				editor.getEditorModel().joinLines(tempint, editor);
			}
		}
	}

	MoveToLineEndAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
