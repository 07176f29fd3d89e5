/*
 * Keeps an ordered Vector of EntryNodes for one group in the ProjectTreePanel's tree. Adding,
 * moving and removing an entry first update the Vector, then fire events on the panel's tree root
 * under the path root, group, and finally call refreshRoot. refreshRoot publishes groups only for
 * the project, include and exclude groups. Filesystem notifications are forwarded to every entry,
 * and every entry is created with the group's mode.
 */
package com.vallaren.ui.tree;

import java.util.Vector;

class GroupNode {
	private Vector children;
	private int mode;
	private final ProjectTreePanel owner;

	static ProjectTreePanel ownerOf(GroupNode group) {
		return group.owner;
	}

	static void refreshRootOf(GroupNode group) {
		group.refreshRoot();
	}

	public void addEntry(String name, int position) {
		// A name that is already present makes the call a no-op. Stored names are the resolved
		// paths when resolution succeeded, so the comparison is against that form.
		for (int i = 0; i < this.children.size(); ++i) {
			if (!((EntryNode) this.children.elementAt(i)).getName().equals(name)) continue;
			return;
		}
		EntryNode en = new EntryNode(this, name, this.mode);
		// position must lie from 0 to size; Vector.insertElementAt throws otherwise, before any
		// event fires.
		this.children.insertElementAt(en, position);
		ProjectTreePanel.getTreeRoot(this.owner).fireNodesInserted(new Object[]{ProjectTreePanel.getTreeRoot(this.owner), this}, new int[]{position}, new Object[]{en});
		this.refreshRoot();
	}

	public String[] getNames() {
		String[] names = new String[this.children.size()];
		for (int i = 0; i < this.children.size(); ++i) {
			names[i] = ((EntryNode) this.children.elementAt(i)).getName();
		}
		return names;
	}

	public int indexOfEntry(EntryNode node) {
		return this.children.indexOf(node);
	}

	private void refreshRoot() {
		// The favorite group is not among these, so changes to it never publish groups.
		if (this == ProjectTreePanel.getProjectNode(this.owner)
				|| this == ProjectTreePanel.getIncludeNode(this.owner)
				|| this == ProjectTreePanel.getExcludeNode(this.owner)) {
			this.owner.publishGroups();
		}
	}

	public void moveDown(EntryNode entry) {
		int pos = this.children.indexOf(entry);
		if (pos == -1) {
			return;
		}
		if (pos == this.children.size() - 1) {
			return;
		}
		// Example: [a, b, c] with moveDown(a) at pos 0 becomes [b, a, c]; listeners get a removed
		// at 0 and a inserted at 1, with no event for b.
		this.children.setElementAt(this.children.elementAt(pos + 1), pos);
		this.children.setElementAt(entry, pos + 1);
		ProjectTreePanel.getTreeRoot(this.owner).fireNodesRemoved(new Object[]{ProjectTreePanel.getTreeRoot(this.owner), this}, new int[]{pos}, new Object[]{entry});
		ProjectTreePanel.getTreeRoot(this.owner).fireNodesInserted(new Object[]{ProjectTreePanel.getTreeRoot(this.owner), this}, new int[]{pos + 1}, new Object[]{entry});
		this.refreshRoot();
	}

	public void moveUp(EntryNode entry) {
		int pos = this.children.indexOf(entry);
		if (pos == -1) {
			return;
		}
		// The first entry cannot move up, just as moveDown leaves the last entry in place.
		if (pos == 0) {
			return;
		}
		this.children.setElementAt(this.children.elementAt(pos - 1), pos);
		this.children.setElementAt(entry, pos - 1);
		ProjectTreePanel.getTreeRoot(this.owner).fireNodesRemoved(new Object[]{ProjectTreePanel.getTreeRoot(this.owner), this}, new int[]{pos}, new Object[]{entry});
		ProjectTreePanel.getTreeRoot(this.owner).fireNodesInserted(new Object[]{ProjectTreePanel.getTreeRoot(this.owner), this}, new int[]{pos - 1}, new Object[]{entry});
		this.refreshRoot();
	}

	public EntryNode getEntry(int idx) {
		return (EntryNode) this.children.elementAt(idx);
	}

	public void insertNode(com.vallaren.io.fs.Resource inserted) {
		for (int i = 0; i < this.children.size(); ++i) {
			((EntryNode) this.children.elementAt(i)).nodeInserted(inserted);
		}
	}

	public void renameNode(com.vallaren.io.fs.Resource inserted) {
		for (int i = 0; i < this.children.size(); ++i) {
			((EntryNode) this.children.elementAt(i)).nodeRenamed(inserted);
		}
	}

	public void removeNode(com.vallaren.io.fs.Resource inserted) {
		for (int i = 0; i < this.children.size(); ++i) {
			((EntryNode) this.children.elementAt(i)).nodeRemoved(inserted);
		}
	}

	public GroupNode(ProjectTreePanel o, int mode) {
		this.owner = o;
		this.children = new Vector();
		this.mode = mode;
	}

	public void removeItem(com.vallaren.io.fs.Resource toRemove) {
		for (int i = 0; i < this.size(); ++i) {
			// Matches by resource identity and removes through removeEntry, so each removal fires
			// an event and refreshes the root.
			if (this.getEntry(i).getNode() != toRemove) continue;
			this.removeEntry(this.getEntry(i));
		}
	}

	public void removeEntry(EntryNode entry) {
		int position = this.children.indexOf(entry);
		if (position == -1) {
			return;
		}
		this.children.removeElementAt(position);
		ProjectTreePanel.getTreeRoot(this.owner).fireNodesRemoved(new Object[]{ProjectTreePanel.getTreeRoot(this.owner), this}, new int[]{position}, new Object[]{entry});
		this.refreshRoot();
	}

	public void setEntries(String[] newEntries) {
		// Replaces all entries without firing tree events or calling refreshRoot.
		this.children.removeAllElements();
		for (int i = 0; i < newEntries.length; ++i) {
			this.children.addElement(new EntryNode(this, newEntries[i], this.mode));
		}
	}

	public int size() {
		return this.children.size();
	}

	/* The names ProjectTreePanel calls for the members above. */
}
