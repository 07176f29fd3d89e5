/*
 * Shows a one-item popup for a group node of the project tree. The favorite group gets an item for
 * the save action, and any other group gets an item for the open action. Each call clears the
 * earlier contents and builds fresh items.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.ui.AdjustingPopupMenu;

class ToggleMenu extends AdjustingPopupMenu {

	private final ProjectTreePanel owner;

	ToggleMenu(ProjectTreePanel owner) {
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
	public void showPopup(GroupNode node, int x, int y) {
		ActionMenuItem open;
		ActionMenuItem save;

		removeAll();

		open = new ActionMenuItem(unscramble(""), ProjectTreePanel.getOpenAction(owner));
		save = new ActionMenuItem(unscramble(""), ProjectTreePanel.getSaveAction(owner));

		if (node == ProjectTreePanel.getFavoriteNode(owner)) {
			add(save);
		} else {
			add(open);
		}

		// x and y are taken relative to the tree component.
		super.showWithinScreen(ProjectTreePanel.getTree(owner), x, y);
	}

}
