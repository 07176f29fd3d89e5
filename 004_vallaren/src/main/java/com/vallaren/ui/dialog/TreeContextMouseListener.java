/*
 * Mouse listener for a JTree in a ContextPanel. A popup trigger on press, release or click shows a
 * new TreePopupMenu, selecting the node under the pointer first. A plain double click on a
 * ValueNode opens its resource through the context's document manager and consumes the event.
 * Every event source is cast to JTree, so this listener only works on trees.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.ValueNode;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeContextMouseListener extends MouseAdapter {
	private final ContextPanel owner;

	public void mouseClicked(MouseEvent e) {
		// Must first check for popup trigger because it is 
		// platform-specific.
		if (e.isPopupTrigger()) {
			showContextMenu(e);
		} else {
			// Is this a double-click?
			JTree tree = (JTree) e.getSource();

			// getPathForLocation returns null unless the point lies on a node's bounds, so clicks
			// on empty space do nothing.
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());

			if (path != null) {
				Object o = path.getLastPathComponent();

				if (o instanceof ValueNode) {
					if (e.getClickCount() == 2) {
						AbstractResource d = ((ValueNode) o).getValue();

						ContextPanel.getContext(owner).getDocumentManager().openFile(
								d, true);
						e.consume();
					}
				}
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showContextMenu(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showContextMenu(e);
		}
	}

	TreeContextMouseListener(ContextPanel o) {
		owner = o;
	}

	public void showContextMenu(MouseEvent e) {
		JTree tree = (JTree) e.getSource();

		TreePath path = tree.getPathForLocation(e.getX(), e.getY());

		// Over empty space the menu is shown with true and the current selection is kept.
		if (path == null) {
			// No node at this location
			new TreePopupMenu(owner).showAt(e.getX(), e.getY(), true);
		} else {
			// Make the new selection and then display a context menu
			tree.setSelectionPath(path);

			new TreePopupMenu(owner).showAt(e.getX(), e.getY(), false);
		}
	}
}
