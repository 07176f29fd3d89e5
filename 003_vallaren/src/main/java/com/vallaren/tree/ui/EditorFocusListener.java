package com.vallaren.tree.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Ends the editing of a node's name when the text field loses the focus.
 */
final class EditorFocusListener implements FocusListener
{
	private final TreeNodeEditor owner;

	EditorFocusListener(TreeNodeEditor owner)
	{
		this.owner = owner;
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		TreeNodeEditor.getTree(owner).stopEditing();
	}
}
