/*
 * Mouse listener for a TreeBrowserPanel's tree that opens the selected item on a double click,
 * passing a ListNode's descriptor or an ObjectNode's data to the panel and consuming the event.
 * Popup triggers are skipped, and so are events on a disabled tree, which also beep.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeDoubleClickListener extends MouseAdapter {
	private final TreeBrowserPanel owner;

	public void mouseClicked(MouseEvent e) {
		if (shouldIgnore(e)) {
			return;
		}

		// Handle multi-click selection, etc.
		TreePath path = TreeBrowserPanel.getTree(owner).getSelectionPath();
		// The node comes from the current selection, not the click location, so a double click on
		// empty space opens whatever is selected.
		if ((path != null) && (e.getClickCount() == 2)) {
			if (path.getLastPathComponent() instanceof ListNode) {
				TreeBrowserPanel.openItem(owner,
						((ListNode) path.getLastPathComponent()).descriptor);
				e.consume();
			} else if (path.getLastPathComponent() instanceof ObjectNode) {
				TreeBrowserPanel.openItem(owner,
						((ObjectNode) path.getLastPathComponent()).data);
				e.consume();
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		// Press and release run the check only for its beep on a disabled tree; the result is
		// discarded.
		shouldIgnore(e);
	}

	public void mouseReleased(MouseEvent e) {
		shouldIgnore(e);
	}

	TreeDoubleClickListener(TreeBrowserPanel o) {
		owner = o;
	}

	private boolean shouldIgnore(MouseEvent e) {
		// Must first check for popup trigger because it is 
		// platform-specific.
		if (e.isPopupTrigger()) {
			return true;
		}

		// Make sure the tree isn't disabled
		if (!TreeBrowserPanel.getTree(owner).isEnabled()) {
			owner.getToolkit().beep();
			return true;
		}

		return false;
	}
}
