/*
 * When the editor is editable, splits the current row at the cursor and puts the cursor on the new
 * row below.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

final class MoveDownAction extends BaseAction
{
	public void actionPerformed(ActionEvent e)
	{
		if (EditorPane.isEditable(editor))
		{
			editor.setInputMode(1);
			// An active selection first ends the undo group and is reset. The cursor then moves to
			// the selection start, so the split happens there.
			if (editor.isSelectionActive())
			{
				editor.getEditorModel().endUndoGroup();
				editor.resetSelection();
				editor.moveCursor(editor.getSelectionStartColumn(), editor.getSelectionStartRow());
				editor.setSelectionActive(false);
			}
			int tempint = editor.getCursorRow();
			int temptwo = editor.getCursorColumn();
			editor.getEditorModel().splitLine(temptwo, tempint, editor);
			// If a cursor mapper is present, it picks the column on the new row; otherwise the
			// cursor goes to column 0.
			if (EditorPane.getCursorMapper(editor) != null)
				editor.moveCursor(EditorPane.getCursorMapper(editor).columnFor(editor, tempint + 1), tempint + 1);
			else
				editor.moveCursor(0, tempint + 1);
		}
	}

	MoveDownAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
