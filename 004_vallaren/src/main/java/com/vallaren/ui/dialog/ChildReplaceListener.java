/*
 * Tree visitor that merges a fresh set of named remote values into the matching object node's
 * children and reacts only in visitObjectNode. keys and values are parallel arrays, so keys[i]
 * names values[i]. A node in state 0 or 2 gets all of its children built at once; otherwise the
 * existing children are compared by name and are replaced, marked or removed, and any names left
 * over are added. Every change is reported to the panel through notifyInserted, notifyRemoved and
 * updateNode, and the node finishes in state 1 with its ready flag cleared.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

import java.util.Enumeration;
import java.util.Hashtable;

final class ChildReplaceListener implements NodeVisitor
{
	public void visitListValue(TreePath treepath, ListValueNode listvaluenode)
	{
	}

	public void visitObjectNode(TreePath treepath, ObjectNode objectnode)
	{
		// Only the node whose data equals the target and whose ready flag is set is handled; the
		// flag is cleared at the end, so later visits skip it until it is set again.
		if(objectnode.data.equals(node) && objectnode.isReady())
		{
			// States 0 and 2: children were never loaded, build them from scratch
			if(objectnode.state == 0 || objectnode.state == 2)
			{
				// Children are kept in a SortedVector ordered by the panel's child comparator, so
				// insertSorted places each node at its ordered position, not in keys order.
				objectnode.children = new com.vallaren.text.SortedVector(TreeBrowserPanel.getChildComparator(owner));
				for(int i = 0; i < keys.length; i++)
					objectnode.children.insertSorted(TreeBrowserPanel.createValueNode(owner, objectnode, keys[i], values[i]));

				// Once sorting is done, indices 0..n-1 cover every child, so a single insertion
				// event reports each child at its final position.
				Object aobj1[] = new Object[objectnode.getChildCount()];
				int ai1[] = new int[objectnode.getChildCount()];
				for(int j1 = 0; j1 < objectnode.getChildCount(); j1++)
				{
					aobj1[j1] = objectnode.getChild(j1);
					ai1[j1] = j1;
				}

				TreeBrowserPanel.notifyInserted(owner, objectnode.getPath(), ai1, aobj1);
			} else
			{
				// Maps each new name to its value; if a name appears twice, the later value wins.
				// Entries still present after the loop are names that match no existing child.
				Hashtable hashtable = new Hashtable();
				for(int j = 0; j < keys.length; j++)
					hashtable.put(keys[j], values[j]);

				for(int k = 0; k < objectnode.children.size(); k++)
				{
					LeafNode leafnode = (LeafNode)objectnode.children.elementAt(k);
					if(hashtable.containsKey(leafnode.name))
					{
						com.vallaren.o3.debugger.RemoteValue remotevalue = (com.vallaren.o3.debugger.RemoteValue)hashtable.get(leafnode.name);
						// When the value changed, the old node is replaced by a new one, and
						// insertSorted may place it at a different index, l1.
						if(!remotevalue.equals(leafnode.value))
						{
							objectnode.children.removeAt(k);
							LeafNode leafnode1 = TreeBrowserPanel.createValueNode(owner, objectnode, leafnode.name, remotevalue);
							objectnode.children.insertSorted(leafnode1);
							int l1 = objectnode.indexOf(leafnode1);
							// Only array and list nodes get a remove-plus-insert event at l1;
							// other kinds are refreshed through updateNode alone.
							if((leafnode instanceof ArrayValueNode) || (leafnode instanceof ListValueNode))
							{
								TreeBrowserPanel.notifyRemoved(owner, treepath.getPath(), new int[] {
									l1
								}, new Object[] {
									leafnode
								});
								TreeBrowserPanel.notifyInserted(owner, treepath.getPath(), new int[] {
									l1
								}, new Object[] {
									objectnode.children.elementAt(k)
								});
							}
							((LeafNode)objectnode.children.elementAt(k)).setDirty(true);
							TreeBrowserPanel.updateNode(owner, (LeafNode)objectnode.children.elementAt(k));
						} else
						if(leafnode.isDirty())
						{
							// The value is unchanged, so a dirty mark left by an earlier merge is
							// cleared; highlighting therefore lasts for only one update.
							leafnode.setDirty(false);
							TreeBrowserPanel.updateNode(owner, leafnode);
						}
						// Removing the matched name leaves only the new names in the table for the
						// loop further down.
						hashtable.remove(leafnode.name);
					} else
					{
						objectnode.indexOf(leafnode);
						// The child's name is missing from the new set, so it is dropped; the k--
						// below makes sure the element that moves into slot k is still examined.
						objectnode.children.removeAt(k);
						TreeBrowserPanel.notifyRemoved(owner, treepath.getPath(), new int[] {
							k
						}, new Object[] {
							leafnode
						});
						k--;
					}
				}

				// Hashtable enumeration order is unspecified, but each index is read right after
				// that node's own insertSorted, so the reported position is correct.
				Enumeration enumeration = hashtable.keys();
				while(enumeration.hasMoreElements())
				{
					String s = (String)enumeration.nextElement();
					com.vallaren.o3.debugger.RemoteValue remotevalue1 = (com.vallaren.o3.debugger.RemoteValue)hashtable.get(s);
					LeafNode browsernode = TreeBrowserPanel.createValueNode(owner, objectnode, s, remotevalue1);
					objectnode.children.insertSorted(browsernode);
					browsernode.setDirty(true);
					TreeBrowserPanel.notifyInserted(owner, treepath.getPath(), new int[] {
						objectnode.indexOf(browsernode)
					}, new Object[] {
						browsernode
					});
				}

				TreeBrowserPanel.updateNode(owner, objectnode);
			}
			// Clearing ready and setting state 1 mark the children as loaded, so the next merge
			// takes the compare-and-update branch instead of rebuilding.
			objectnode.setReady(false);
			objectnode.state = 1;
			TreeBrowserPanel.updateNode(owner, objectnode);
		}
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
	}

	public void visitList(TreePath treepath, ListNode listnode)
	{
	}

	public void visitGroup(TreePath treepath, GroupNode groupnode)
	{
	}

	private final TreeBrowserPanel owner;
	private final com.vallaren.o3.debugger.RemoteFile node;
	private final String keys[];
	private final com.vallaren.o3.debugger.RemoteValue values[];

	ChildReplaceListener(com.vallaren.o3.debugger.RemoteFile remotefile, String as[], TreeBrowserPanel treebrowserpanel, com.vallaren.o3.debugger.RemoteValue aremotevalue[])
	{
		node = remotefile;
		keys = as;
		owner = treebrowserpanel;
		values = aremotevalue;
		
	}
}
