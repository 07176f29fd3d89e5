package com.vallaren.ui.dialog;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TreeSelectionFocusListener implements ActionListener
{
	public void actionPerformed(ActionEvent actionevent)
	{
		TreePath treepath = TreeBrowserPanel.getTreeView(owner).getSelectionPath();
		if(treepath != null)
			if(treepath.getLastPathComponent() instanceof ListNode)
				TreeBrowserPanel.selectDescriptor(owner, ((ListNode)treepath.getLastPathComponent()).descriptor);
			else
			if(treepath.getLastPathComponent() instanceof ObjectNode)
				TreeBrowserPanel.selectData(owner, ((ObjectNode)treepath.getLastPathComponent()).data);
			else
			if(TreeBrowserPanel.getController(owner).getDualView().getActiveView() != null)
				((JComponent)TreeBrowserPanel.getController(owner).getDualView().getActiveView()).requestFocus();
					
	}

	private final TreeBrowserPanel owner;

	TreeSelectionFocusListener(TreeBrowserPanel treebrowserpanel)
	{
		owner = treebrowserpanel;
		
	}
}
