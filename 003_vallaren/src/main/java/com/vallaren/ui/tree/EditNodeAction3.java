package com.vallaren.ui.tree;

import com.vallaren.tree.ui.FolderNode;
import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

/**
 * An action that opens the entry selected in the owner's tree in a tab.
 */
final class EditNodeAction3 extends AbstractAction {
	private final ProjectTreePanel owner;

	public void actionPerformed(ActionEvent e) {
		JTree tree = ProjectTreePanel.getTree(owner);
		TreePath path = tree.getSelectionPath();
		String archName;
		Object fileNode = path.getLastPathComponent();
		EntryNode node;
		if (fileNode instanceof EntryNode) {
			node = (EntryNode) fileNode;
			archName = node.getName();
		} else {
			// a node below an entry: the entry sits at depth 2 of the path
			node = (EntryNode) path.getPathComponent(2);
			archName = ((FolderNode) fileNode).getDocument().getPath();
		}
		ProjectTreePanel.getOwner(owner).getDocumentTabs().openEntry(node.getName(), archName, true, false);
	}

	EditNodeAction3(ProjectTreePanel owner) {
		this.owner = owner;
	}
}
