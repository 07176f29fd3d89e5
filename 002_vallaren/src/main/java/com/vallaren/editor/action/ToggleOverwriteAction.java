/*
 * Ends the current undo group, sets input mode 0, and flips the editor's overwrite flag.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

final class ToggleOverwriteAction extends BaseAction
{
	public void actionPerformed(ActionEvent e)
	{
		editor.getEditorModel().endUndoGroup();
		editor.setInputMode(0);
		editor.setOverwriteMode(editor.isOverwriteMode() == false);
	}

	ToggleOverwriteAction(EditorPane peditor)
	{
		editor = peditor;
	}

	private final EditorPane editor;
}
