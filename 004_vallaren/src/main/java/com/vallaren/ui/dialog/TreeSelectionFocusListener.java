/*
 * On an action event, opens the item behind the selected tree node: a list node's descriptor or an
 * object node's data. For any other selected node, focus moves to the dual view's active view if
 * one exists; with nothing selected, nothing happens.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TreeSelectionFocusListener implements ActionListener
{
	public void actionPerformed(ActionEvent actionevent)
	{
		TreePath treepath = TreeBrowserPanel.getTree(owner).getSelectionPath();
		if(treepath != null)
			if(treepath.getLastPathComponent() instanceof ListNode)
				TreeBrowserPanel.openItem(owner, ((ListNode)treepath.getLastPathComponent()).descriptor);
			else
			if(treepath.getLastPathComponent() instanceof ObjectNode)
				TreeBrowserPanel.openItem(owner, ((ObjectNode)treepath.getLastPathComponent()).data);
			else
			if(TreeBrowserPanel.getContext(owner).getDualView().getActiveView() != null)
				TreeBrowserPanel.getContext(owner).getDualView().getActiveView().requestFocus();
					
	}

	private final TreeBrowserPanel owner;

	TreeSelectionFocusListener(TreeBrowserPanel treebrowserpanel)
	{
		owner = treebrowserpanel;
		
	}
}
