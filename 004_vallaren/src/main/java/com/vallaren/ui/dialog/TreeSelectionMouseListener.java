/*
 * Mouse listener on a JTree in a TreeEditorPanel. A popup trigger on press, release or click
 * selects the node under the pointer and shows a panel chosen by node kind: the property panel for
 * a GroupNode, the tool panel for a ValueNode. A plain double click on a ValueNode opens its
 * resource through the frame's document manager and consumes the event.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.GroupNode;
import com.vallaren.tree.ValueNode;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeSelectionMouseListener extends MouseAdapter {
	private final TreeEditorPanel controller;

	public void mouseClicked(MouseEvent e) {
		// Must first check for popup trigger because it is 
		// platform-specific.
		if (e.isPopupTrigger()) {
			selectAndOpen(e);
		} else {
			// Is this a double-click?
			JTree tree = (JTree) e.getSource();

			TreePath path = tree.getPathForLocation(e.getX(), e.getY());

			if (path != null) {
				Object o = path.getLastPathComponent();

				if (o instanceof ValueNode) {
					// Single clicks on a ValueNode pass through untouched, leaving selection to
					// the tree itself.
					if (e.getClickCount() == 2) {
						AbstractResource d = ((ValueNode) o).getValue();

						TreeEditorPanel.getFrame(controller).getDocumentManager().openFile(
								d, true);
						e.consume();
					}
				}
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			selectAndOpen(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			selectAndOpen(e);
		}
	}

	TreeSelectionMouseListener(TreeEditorPanel c) {
		controller = c;
	}

	public void selectAndOpen(MouseEvent e) {
		// Make new selections
		JTree tree = (JTree) e.getSource();

		TreePath path = tree.getPathForLocation(e.getX(), e.getY());

		// A trigger over empty space keeps the selection and shows no panel.
		if (path == null) {
			return;
		}

		tree.setSelectionPath(path);

		Object o = path.getLastPathComponent();

		// Node kinds other than GroupNode and ValueNode are still selected but get no panel.
		if (o instanceof GroupNode) {
			TreeEditorPanel.getPropertyPanel(controller).showAt(path, e.getX(), e.getY());
		} else if (o instanceof ValueNode) {
			TreeEditorPanel.getToolPanel(controller).showAt(path, e.getX(), e.getY());
		}
	}
}
