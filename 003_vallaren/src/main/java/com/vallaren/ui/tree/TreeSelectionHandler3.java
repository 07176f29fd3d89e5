package com.vallaren.ui.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;


import com.vallaren.document.NamedElement;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Rectangle2;

class TreeSelectionHandler3 implements TreeSelectionListener {
	private final TreeBrowserPanel owner;

	public void valueChanged(TreeSelectionEvent e) {
		TreePath path = TreeBrowserPanel.treeOf(owner).getSelectionPath();
		if (path != null && owner.hasFocus()) {
			Object node = path.getLastPathComponent();
			if (node instanceof TreeNodeWrapper3) {
				node = TreeNodeWrapper3.getNode((TreeNodeWrapper3) node);
			}
			if (node instanceof NamedElement && TreeBrowserPanel.dataSourceOf(owner) != null) {
				Rectangle2 range;
				try {
					range = TreeBrowserPanel.sourceOf(owner).getBounds((NamedElement) node);
				} catch (IntegrityException dne) {
					return;
				}
				// Select the source text of the chosen element in the editor.
				((EditorWindow) TreeBrowserPanel.dataSourceOf(owner)
						.getParent().getParent())
						.setScrollY(range.getMaxX());
				TreeBrowserPanel.dataSourceOf(owner)
						.setAnchor(range.getMinY(), range.getMinX());
				TreeBrowserPanel.dataSourceOf(owner)
						.setPointer(range.getMaxY() + 1, range.getMaxX());
				TreeBrowserPanel.dataSourceOf(owner)
						.setCaret(range.getMaxY() + 1, range.getMaxX());
				TreeBrowserPanel.dataSourceOf(owner)
						.setSelecting(true);
			}
		}
	}

	TreeSelectionHandler3(TreeBrowserPanel owner) {
		this.owner = owner;
	}
}
