/*
 * Tree visitor that clears the dirty mark on class nodes and named-group nodes and asks the panel
 * to redraw each node it changes; every other node kind is ignored. Nodes that are already clean
 * are skipped, so updateNode is called only when a mark is actually removed.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

final class ClearStateListener implements NodeVisitor
{
	public void visitListValue(TreePath treepath, ListValueNode listvaluenode)
	{
	}

	public void visitObjectNode(TreePath treepath, ObjectNode objectnode)
	{
	}

	public void visitNamedGroup(TreePath treepath, NamedGroupNode namedgroupnode)
	{
		if(namedgroupnode.isDirty())
		{
			namedgroupnode.setDirty(false);
			TreeBrowserPanel.updateNode(owner, namedgroupnode);
		}
	}

	public void visitArrayValue(TreePath treepath, ArrayValueNode arrayvaluenode)
	{
	}

	public void visitRoot(TreePath treepath, RootNode rootnode)
	{
	}

	public void visitClass(TreePath treepath, ClassNode classnode)
	{
		if(classnode.isDirty())
		{
			classnode.setDirty(false);
			TreeBrowserPanel.updateNode(owner, classnode);
		}
	}

	public void visitList(TreePath treepath, ListNode listnode)
	{
	}

	public void visitGroup(TreePath treepath, GroupNode groupnode)
	{
	}

	private final TreeBrowserPanel owner;

	ClearStateListener(TreeBrowserPanel treebrowserpanel)
	{
		owner = treebrowserpanel;
		
	}
}
