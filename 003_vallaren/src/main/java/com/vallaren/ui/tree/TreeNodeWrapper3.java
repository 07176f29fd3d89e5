package com.vallaren.ui.tree;

import java.util.Vector;

import com.vallaren.document.ConfigValue;
import com.vallaren.document.NamedElement;
import com.vallaren.document.NamedGroup;
import com.vallaren.rangemap.Sorter;

class TreeNodeWrapper3 {
	private NamedGroup node;
	private Object[] children;

	private final TreeBrowserPanel owner;

	static Object[] getChildren(TreeNodeWrapper3 wrapper) {
		return wrapper.children;
	}

	static NamedGroup getNode(TreeNodeWrapper3 wrapper) {
		return wrapper.node;
	}

	public boolean equals(Object key) {
		if ((key instanceof TreeNodeWrapper3)
				&& node.getName().equals(((TreeNodeWrapper3) key).node.getName())) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return node.getName().hashCode();
	}

	public TreeNodeWrapper3(TreeBrowserPanel owner, NamedGroup node) {
		this.owner = owner;
		this.node = node;
		Vector childVector = new Vector();
		for (int i = 0; i < node.size(); i++) {
			NamedElement child = node.childAt(i);
			if (child instanceof NamedGroup) {
				childVector.addElement(new TreeNodeWrapper3(owner,
						(NamedGroup) child));
			} else if (TreeBrowserPanel.isLoadingOf(owner)
					|| !(child instanceof ConfigValue)) {
				childVector.addElement(child);
			}
		}
		children = new Object[childVector.size()];
		childVector.copyInto(children);
		if (TreeBrowserPanel.isSortEnabledOf(owner)) {
			Sorter.sort(children, TreeBrowserPanel.comparatorOf(owner));
		}
	}
}
