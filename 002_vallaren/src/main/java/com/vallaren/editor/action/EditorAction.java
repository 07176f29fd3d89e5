/*
 * Abstract Swing action tied to one EditorPane; actionPerformed calls the subclass's perform only
 * while that pane's isSelectionActive returns true.
 */
package com.vallaren.editor.action;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

abstract class EditorAction extends AbstractAction
{

	public void actionPerformed(ActionEvent actionevent)
	{
		if(editor.isSelectionActive())
			perform(actionevent);
	}

	EditorAction(EditorPane pane)
	{
		this.editor = pane;
		editor = pane;
	}

	protected abstract void perform(ActionEvent actionevent);

	private EditorPane editor;
}
