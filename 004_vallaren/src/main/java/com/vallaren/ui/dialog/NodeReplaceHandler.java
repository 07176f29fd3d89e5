/*
 * Tree visitor that merges a fresh set of member values into the class node whose full name
 * matches, acting only in visitClass. staleMembers holds the member nodes in keys order, so slot j
 * matches values[j]; members holds the same nodes sorted by the panel's comparator. The first
 * merge builds both arrays, and later merges compare values slot by slot and swap changed nodes
 * into both arrays. The node then ends in state 1 with its ready flag cleared.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

final class NodeReplaceHandler implements NodeVisitor
{
	public void visitListValue(TreePath treepath, ListValueNode listvaluenode)
	{
	}

	public void visitObjectNode(TreePath treepath, ObjectNode objectnode)
	{
	}

	public void visitNamedGroup(TreePath treepath, NamedGroupNode namedgroupnode)
	{
	}

	public void visitArrayValue(TreePath treepath, ArrayValueNode arrayvaluenode)
	{
	}

	public void visitRoot(TreePath treepath, RootNode rootnode)
	{
	}

	public void visitClass(TreePath treepath, ClassNode classnode)
	{
		if(classnode.fullName.equals(name) && classnode.isReady())
		{
			// State 0 or 2 means the members have not been built yet, so both arrays are created
			// with length keys.length.
			if(classnode.state == 0 || classnode.state == 2)
			{
				classnode.staleMembers = new LeafNode[keys.length];
				classnode.members = new LeafNode[keys.length];
				int ai[] = new int[keys.length];
				for(int i = 0; i < keys.length; i++)
				{
					ai[i] = i;
					classnode.staleMembers[i] = TreeBrowserPanel.createValueNode(owner, classnode, keys[i], values[i]);
				}
	
				// members starts as a copy of staleMembers and is then sorted, so both arrays hold
				// the same nodes in different orders.
				System.arraycopy(classnode.staleMembers, 0, classnode.members, 0, classnode.staleMembers.length);
				com.vallaren.rangemap.Sorter.sort(classnode.members, TreeBrowserPanel.getComparator(owner));
				TreeBrowserPanel.notifyInserted(owner, classnode.getPath(), ai, classnode.staleMembers);
			} else
			{
				// Assumes values has the same length and order as when the arrays were built,
				// since slot j is compared with values[j].
				for(int j = 0; j < classnode.staleMembers.length; j++)
					if(!classnode.staleMembers[j].value.equals(values[j]))
					{
						LeafNode leafnode = classnode.staleMembers[j];
						classnode.staleMembers[j] = TreeBrowserPanel.createValueNode(owner, classnode, keys[j], values[j]);
						// k is the old node's position in members; the replacement takes that same
						// slot, so members is not re-sorted.
						int k = classnode.indexOf(leafnode);
						classnode.members[k] = classnode.staleMembers[j];
						if((classnode.staleMembers[j] instanceof ArrayValueNode) || (classnode.staleMembers[j] instanceof ListValueNode))
						{
							TreeBrowserPanel.notifyRemoved(owner, treepath.getPath(), new int[] {
								k
							}, new Object[] {
								leafnode
							});
							TreeBrowserPanel.notifyInserted(owner, treepath.getPath(), new int[] {
								k
							}, new Object[] {
								classnode.staleMembers[j]
							});
						}
						classnode.staleMembers[j].setDirty(true);
						TreeBrowserPanel.updateNode(owner, classnode.staleMembers[j]);
					} else
					if(classnode.staleMembers[j].isDirty())
					{
						// The value is unchanged, so a dirty mark left by the previous merge is
						// cleared and the node is redrawn.
						classnode.staleMembers[j].setDirty(false);
						TreeBrowserPanel.updateNode(owner, classnode.staleMembers[j]);
					}
	
				TreeBrowserPanel.updateNode(owner, classnode);
			}
			classnode.setReady(false);
			classnode.state = 1;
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
	private final String name;
	private final String keys[];
	private final com.vallaren.o3.debugger.RemoteValue values[];

	NodeReplaceHandler(String s, String as[], TreeBrowserPanel treebrowserpanel, com.vallaren.o3.debugger.RemoteValue aremotevalue[])
	{
		name = s;
		keys = as;
		owner = treebrowserpanel;
		values = aremotevalue;
		
	}
}
