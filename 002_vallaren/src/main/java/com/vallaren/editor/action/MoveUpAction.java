/*
 * When the editor is editable, removes the character before the cursor, or at column 0 joins this
 * row onto the previous one.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

final class MoveUpAction extends BaseAction
{
	public void actionPerformed(ActionEvent e)
	{
		if (EditorPane.isEditable(editor))
		{
			editor.setInputMode(4);
			int tempint = editor.getCursorRow();
			int temptwo = editor.getCursorColumn();
			if (temptwo != 0)
			{
				editor.moveCursor(temptwo - 1, tempint);
				editor.getEditorModel().deleteChar(temptwo - 1, tempint, editor);
			}
			else if (tempint != 0)
			{
				// The previous row's length is read before the join, so the cursor lands at the
				// join point. A previous row of 6 characters leaves the cursor at column 6 of that
				// row.
				int tempthree = editor.getEditorModel().getRowLength(tempint - 1);
				editor.moveCursor(tempthree, tempint - 1);
				editor.getEditorModel().joinLines(tempint - 1, editor);
			}
		}
	}

	MoveUpAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
