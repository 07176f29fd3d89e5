/*
 * Action that, when its pane is editable, sets input mode 0 and calls activate, ending the model's
 * undo group both before and after.
 */
package com.vallaren.editor.action;

import java.awt.event.ActionEvent;

final class ResetEditorAction extends EditorAction
{

	/**
	 * pane1 only gates perform through isSelectionActive in the base class; pane is the one
	 * perform changes.
	 */
	ResetEditorAction(EditorPane pane, EditorPane pane1)
	{
		super(pane1);
		editor = pane;
	}

	public void perform(ActionEvent actionevent)
	{
		if(!EditorPane.isEditable(editor))
		{
			return;
		} else
		{
			editor.setInputMode(0);
			editor.getEditorModel().endUndoGroup();
			editor.activate();
			editor.getEditorModel().endUndoGroup();
			return;
		}
	}

	private final EditorPane editor;
}
