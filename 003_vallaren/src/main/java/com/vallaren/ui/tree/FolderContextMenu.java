/*
 * Shows the popup menu for an entry node in the project tree. Each call creates fresh items bound
 * to the owner panel's shared actions. It works out enable flags from the entry's position in its
 * parent group and from the owner's include and exclude counts. It then clears and refills this
 * same popup and shows it at x,y over the tree. For entries of the project group, it also sets the
 * enabled state of the shared paste, delete and move-up actions, which affects every component
 * bound to them.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.ui.AdjustingPopupMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

class FolderContextMenu extends AdjustingPopupMenu {

	private final ProjectTreePanel owner;

	FolderContextMenu(ProjectTreePanel owner) {
		this.owner = owner;
	}

	/**
	 * Subtracts key[i % keyLen] from each character and adds 127 to results of zero or less, so a
	 * difference of -3 becomes 124.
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
	public void showPopup(EntryNode node, int x, int y) {
		JMenuItem undo;
		JMenuItem redo;
		JMenuItem copy;
		ActionMenuItem clear;
		JMenuItem selectAll;
		boolean canEdit;
		ActionMenuItem cut;
		ActionMenuItem paste;
		ActionMenuItem moveUp;
		ActionMenuItem delete;
		JMenuItem rename;
		ActionMenuItem importEntry;
		int itemIndex;
		int selectedIndex;
		boolean movableEnabled = false;
		boolean renameEnabled = true;
		boolean importEnabled = false;
		DocumentTabs renderer;
		GroupNode parent;

		undo = new ActionMenuItem(unscramble(""), ProjectTreePanel.getUndoAction(owner));
		copy = new ActionMenuItem(unscramble(""), ProjectTreePanel.getCopyAction(owner));
		selectAll = new ActionMenuItem(unscramble(""), ProjectTreePanel.getSelectAllAction(owner));
		rename = new ActionMenuItem(unscramble(""), ProjectTreePanel.getRenameAction(owner));
		clear = new ActionMenuItem(unscramble(""), ProjectTreePanel.getRefreshAction(owner));
		redo = new ActionMenuItem(unscramble(""), ProjectTreePanel.getRedoAction(owner));
		cut = new ActionMenuItem(unscramble(""), ProjectTreePanel.getCutAction(owner));
		paste = new ActionMenuItem(unscramble(""), ProjectTreePanel.getPasteAction(owner));
		moveUp = new ActionMenuItem(unscramble(""), ProjectTreePanel.getMoveUpAction(owner));
		delete = new ActionMenuItem(unscramble(""), ProjectTreePanel.getDeleteAction(owner));
		importEntry = new ActionMenuItem(unscramble(""), ProjectTreePanel.getImportAction(owner));

		// The first entry cannot use the undo item and the last cannot use the copy item. In a
		// group of 4, index 0 gives canEdit false, and index 3 gives movableEnabled false.
		parent = node.getGroup();
		itemIndex = parent.indexOfEntry(node);
		canEdit = itemIndex != 0;
		movableEnabled = itemIndex != parent.size() - 1;

		// In the include and exclude groups, the first count entries are fixed and lose all three
		// flags, and the entry at exactly count loses canEdit. With count 2, indices 0 and 1 are
		// locked, index 2 only loses canEdit, and index 3 and later follow the rules above.
		if (parent == ProjectTreePanel.getIncludeNode(owner)) {

			if (itemIndex < ProjectTreePanel.getIncludeCount(owner)) {
				renameEnabled = false;
				canEdit = false;
				movableEnabled = false;
			} else if (itemIndex == ProjectTreePanel.getIncludeCount(owner)) {
				canEdit = false;
			}

		} else if (parent == ProjectTreePanel.getExcludeNode(owner)) {

			if (itemIndex < ProjectTreePanel.getExcludeCount(owner)) {
				renameEnabled = false;
				canEdit = false;
				movableEnabled = false;
			} else if (itemIndex == ProjectTreePanel.getExcludeCount(owner)) {
				canEdit = false;
			}

		}

		// canEdit drives the undo item, movableEnabled the copy item and renameEnabled the
		// select-all item.
		undo.setEnabled(canEdit);
		copy.setEnabled(movableEnabled);
		selectAll.setEnabled(renameEnabled);
		// Requires children plus a movable and writable underlying node; this flag drives the
		// rename and redo items and whether an import item may appear.
		importEnabled = node.hasChildren() && node.getNode().isMovable() && node.getNode().isWritable();
		rename.setEnabled(importEnabled);
		redo.setEnabled(importEnabled);

		// The same popup is reused on every call, so the old contents are cleared before the new
		// items are added.
		removeAll();

		// Entries of the favorite group get no undo or copy item.
		if (parent != ProjectTreePanel.getFavoriteNode(owner)) {
			add(undo);
			add(copy);
		}

		add(selectAll);
		add(new JSeparator());
		add(rename);
		add(redo);

		if (importEnabled) {
			renderer = ProjectTreePanel.getOwner(owner).getDocumentTabs();
			selectedIndex = renderer.getSelectedIndex();

			// The import item appears only when a tab is selected (-1 means none) and its renderer
			// is not a HighlightingEditor. Its label wraps that document's name between two fixed
			// strings.
			if (selectedIndex != -1
					&& !(renderer.getRenderer(selectedIndex) instanceof HighlightingEditor)) {
				add(new JSeparator());
				add(importEntry);
				importEntry.setText(unscramble("") + renderer.getDocument(renderer.getSelectedIndex()).getName()
						+ unscramble(""));
			}
		}

		if (parent == ProjectTreePanel.getProjectNode(owner)) {
			add(new JSeparator());
			add(cut);
			add(paste);
			add(new JSeparator());
			add(moveUp);
			add(delete);
			// These calls change the shared Action objects themselves, so every item bound to them
			// follows. Outside the project group they keep whatever state they had before.
			ProjectTreePanel.getPasteAction(owner).setEnabled(node.hasChildren());
			ProjectTreePanel.getDeleteAction(owner).setEnabled(node.hasChildren());
			ProjectTreePanel.getMoveUpAction(owner).setEnabled(node.hasChildren());
		}

		add(new JSeparator());
		add(clear);

		// x and y are taken relative to the tree component.
		super.showWithinScreen(ProjectTreePanel.getTree(owner), x, y);
	}

}
