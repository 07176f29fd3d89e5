/*
 * Refreshes a folder when it is expanded: if the expanded node is a folder wrapper, the tree of
 * its directory is told the root changed, passing false. Collapse events and other node kinds are
 * ignored.
 */
package com.vallaren.tree.ui;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class ExpansionListener implements TreeExpansionListener
{
	public void treeCollapsed(TreeExpansionEvent event)
	{
	}
	
	public void treeExpanded(TreeExpansionEvent event)
	{
		Object node = event.getPath().getLastPathComponent();
		
		if (node instanceof FolderNode)
		{
			AbstractDirectory file = ((FolderNode)node).getDocument();
			file.getTree().notifyRootChanged(file, false);
		}
	}
	
	ExpansionListener(ItemTree tree)
	{
		this.tree = tree;
	}
	
	private final ItemTree tree;
}
