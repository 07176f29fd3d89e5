package com.vallaren.ui.dialog;

import com.vallaren.ui.ScreenAwarePopupMenu;
import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ComponentPopupListener extends MouseAdapter {
	private final ObjectTreePanel host;

	public void mouseClicked(MouseEvent e) {
		// Handle popup triggers first
		if (handlePopup(e)) {
			return;
		}

		// Is there anything selected?
		TreePath path = ObjectTreePanel.getTree(host).getSelectionPath();
		if (path != null) {
			// Handle multi-click selection, etc.
			if (e.getClickCount() == 2) {
				// Move the focus to the panel's component
				ObjectTreePanel.getCursor(host).requestFocus();

				// Don't pass this event on to other listeners.
				e.consume();
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		handlePopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		handlePopup(e);
	}

	ComponentPopupListener(ObjectTreePanel p) {
		host = p;
	}

	private boolean handlePopup(MouseEvent e) {
		// Must first check for popup trigger because it is 
		// platform-specific.
		if (e.isPopupTrigger()) {
			// Show the context menu
			ScreenAwarePopupMenu popup = ObjectTreePanel.getInnerPanel(host);

			popup.showWithinScreen(ObjectTreePanel.getTree(host), e.getX(),
					e.getY());

			return true;
		} else {
			return false;
		}
	}
}
