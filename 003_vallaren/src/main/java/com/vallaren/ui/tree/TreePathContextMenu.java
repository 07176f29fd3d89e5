/*
 * Shows the popup menu for a folder node reached through a tree path. Each call builds fresh items
 * bound to the owner panel's shared actions, then clears and refills this same popup. Whether the
 * folder's document is writable decides the rename and redo items and the import item. Whether the
 * document's node is writable decides the help and add-folder items. Paths under the project group
 * also get the cut, paste, move-up and delete items, and the matching shared actions are enabled
 * only when the entry has children.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.ui.AdjustingPopupMenu;
import com.vallaren.tree.ui.FolderNode;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

class TreePathContextMenu extends AdjustingPopupMenu implements TreeNodeHandler {

	private final ProjectTreePanel owner;

	TreePathContextMenu(ProjectTreePanel owner) {
		this.owner = owner;
	}

	/**
	 * Subtracts key[i % keyLen] from each character, adding 127 when the result is zero or less.
	 */
	private static String unscramble(String input) {
		char[] data = input.toCharArray();
		char[] key = "".toCharArray();
		int dataLen = data.length;
		int keyLen = key.length;

		for (int i = 0; i < dataLen; i++) {
			int keyIndex = i % keyLen;
			int decodedChar = data[i] - key[keyIndex];

			if (decodedChar <= 0) {
				decodedChar += 127;
			}

			data[i] = (char) decodedChar;
		}

		return new String(data);
	}

	/**
	 * Displays the popup menu.
	 * 
	 */
	public void showPopup(TreePath path, int x, int y) {
		JMenuItem rename;
		JMenuItem redo;
		JMenuItem help;
		JMenuItem add;
		ActionMenuItem cut;
		ActionMenuItem paste;
		ActionMenuItem moveUp;
		ActionMenuItem delete;
		ActionMenuItem clear;
		boolean addEnabled;
		ActionMenuItem importItem;
		int selectedIndex;
		GroupNode startNode;
		EntryNode endNode;
		FolderNode folderNode;
		DocumentTabs renderer;

		rename = new ActionMenuItem(unscramble(""), ProjectTreePanel.getRenameAction(owner));
		clear = new ActionMenuItem(unscramble(""), ProjectTreePanel.getRefreshAction(owner));
		redo = new ActionMenuItem(unscramble(""), ProjectTreePanel.getRedoAction(owner));
		help = new ActionMenuItem(unscramble(""), ProjectTreePanel.getHelpAction(owner));
		add = new ActionMenuItem(unscramble(""), ProjectTreePanel.getAddFolderAction(owner));
		cut = new ActionMenuItem(unscramble(""), ProjectTreePanel.getCutAction(owner));
		paste = new ActionMenuItem(unscramble(""), ProjectTreePanel.getPasteAction(owner));
		moveUp = new ActionMenuItem(unscramble(""), ProjectTreePanel.getMoveUpAction(owner));
		delete = new ActionMenuItem(unscramble(""), ProjectTreePanel.getDeleteAction(owner));
		importItem = new ActionMenuItem(unscramble(""), ProjectTreePanel.getImportAction(owner));

		// The path must have at least three parts: a GroupNode at index 1, an EntryNode at index 2
		// and a FolderNode last. Any other shape throws ClassCastException or an index error.
		startNode = (GroupNode) path.getPathComponent(1);
		endNode = (EntryNode) path.getPathComponent(2);
		folderNode = (FolderNode) path.getLastPathComponent();

		// In this first use, the flag reflects whether the folder's document is writable, and it
		// gates rename, redo and the import item.
		addEnabled = folderNode.getDocument().isWritable();

		rename.setEnabled(addEnabled);
		redo.setEnabled(addEnabled);
		removeAll();
		add(rename);
		add(redo);
		add(new JSeparator());
		add(help);
		add(add);

		if (addEnabled) {
			renderer = ProjectTreePanel.getOwner(owner).getDocumentTabs();
			selectedIndex = renderer.getSelectedIndex();

			// The import item appears only when some tab is selected and its renderer is not a
			// HighlightingEditor, and its label includes that document's name.
			if (selectedIndex != -1
					&& !(renderer.getRenderer(selectedIndex) instanceof HighlightingEditor)) {
				add(new JSeparator());
				add(importItem);
				importItem.setText(unscramble("") + renderer.getDocument(renderer.getSelectedIndex()).getName()
						+ unscramble(""));
			}
		}

		if (startNode == ProjectTreePanel.getProjectNode(owner)) {
			add(new JSeparator());
			add(cut);
			add(paste);
			add(new JSeparator());
			add(moveUp);
			add(delete);
			// These calls set the shared actions' enabled state from the entry's children, which
			// affects every other component using those actions.
			ProjectTreePanel.getPasteAction(owner).setEnabled(endNode.hasChildren());
			ProjectTreePanel.getDeleteAction(owner).setEnabled(endNode.hasChildren());
			ProjectTreePanel.getMoveUpAction(owner).setEnabled(endNode.hasChildren());
		}

		// The flag is reused with a new meaning: whether the document's node is writable. A null
		// node counts as not writable.
		addEnabled = folderNode.getDocument().getNode() != null ? folderNode.getDocument().getNode().isWritable() : false;
		help.setEnabled(addEnabled);
		add.setEnabled(addEnabled);
		add(new JSeparator());
		add(clear);

		super.showWithinScreen(ProjectTreePanel.getTree(owner), x, y);
	}

}
