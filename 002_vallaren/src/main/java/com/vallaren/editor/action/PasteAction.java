/*
 * When the editor is editable, runs pasteFromClipboard between endUndoGroup calls, so the paste
 * forms its own undo group.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

final class PasteAction extends BaseAction
{
	public void actionPerformed(ActionEvent e)
	{
		editor.setInputMode(0);
		if (EditorPane.isEditable(editor))
		{
			editor.getEditorModel().endUndoGroup();
			// An active selection is reset and turned off, and the cursor moves to the selection
			// start before the paste runs.
			if (editor.isSelectionActive())
			{
				editor.getEditorModel().endUndoGroup();
				editor.resetSelection();
				editor.setSelectionActive(false);
				editor.moveCursor(editor.getSelectionStartColumn(), editor.getSelectionStartRow());
			}

			editor.pasteFromClipboard();
			editor.getEditorModel().endUndoGroup();
		}
	}

	PasteAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
