/*
 * Mouse listener on a JTree in an ItemChooserDialog that, on a popup trigger, selects the node
 * under the pointer and shows the dialog's context menu for that path. Only ValueNode and
 * GroupNode targets get a menu.
 */
package com.vallaren.ui.dialog;

import com.vallaren.tree.GroupNode;
import com.vallaren.tree.ValueNode;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TreeNodePopupListener extends MouseAdapter {
	private final ItemChooserDialog controller;

	public void mouseClicked(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupForNode(e);
		}
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupForNode(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopupForNode(e);
		}
	}

	TreeNodePopupListener(ItemChooserDialog c) {
		controller = c;
	}

	public void showPopupForNode(MouseEvent e) {
		// Make new selections
		JTree tree = (JTree) e.getSource();

		TreePath path = tree.getPathForLocation(e.getX(), e.getY());

		// A trigger over empty space leaves the selection unchanged and shows nothing.
		if (path == null) {
			return;
		}

		// Selection changes before the node-type check, so a trigger on any other node kind still
		// selects it.
		tree.setSelectionPath(path);

		Object o = path.getLastPathComponent();

		if (o instanceof ValueNode || o instanceof GroupNode) {
			ItemChooserDialog.getContextMenu(controller).showAt(path, e.getX(), e.getY());
		}
	}
}
