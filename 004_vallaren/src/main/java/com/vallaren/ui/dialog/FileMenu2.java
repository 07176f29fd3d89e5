/*
 * Builds a five-item menu. The constructor looks up each item's label, action and icon through the
 * owning AppContext and adds the items with separators before and after the settings item. It then
 * sets mnemonics and binds accelerators from the owner's settings source. bindAccelerators covers
 * only four items; settingsItem gets a mnemonic but no KeyStroke lookup.
 */
package com.vallaren.ui.dialog;

import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;

@SuppressWarnings("serial")
class FileMenu2 extends StyledMenu {
	private final AppContext owner;
	private StyledMenuItem openItem;
	private StyledMenuItem saveItem;
	private StyledMenuItem printItem;
	private StyledMenuItem exitItem;
	private StyledMenuItem settingsItem;

	/**
	 * Each looked-up value is cast to KeyStroke, so a value of another type throws
	 * ClassCastException, while null passes the cast; the item fields must already be assigned.
	 */
	public void bindAccelerators(TypedSettings settings) {
		AppContext.bindKey(owner, openItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, saveItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, printItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, exitItem, (KeyStroke) settings
				.getValue(decodeString("")));
	}

	FileMenu2(AppContext owner) {
		super(decodeString(""));
		this.owner = owner;
		// The menu and settingsItem both use S, but at different levels: the menu's mnemonic acts
		// from the menu bar, the item's only inside the opened menu.
		this.setMnemonic('S');

		add(openItem = new StyledMenuItem(decodeString(""), AppContext.actions(owner)
				.getAction(decodeString("")), AppContext.icons(owner).getIcon(
				decodeString(""))));
		add(saveItem = new StyledMenuItem(decodeString(""), AppContext.actions(owner)
				.getAction(decodeString("")), AppContext.icons(owner).getIcon(
				decodeString(""))));
		add(printItem = new StyledMenuItem(decodeString(""), AppContext.actions(owner)
				.getAction(decodeString("")), AppContext.icons(owner).getIcon(
				decodeString(""))));
		add(new JSeparator());
		add(settingsItem = new StyledMenuItem(decodeString(""),
				AppContext.actions(owner).getAction(decodeString("")),
				AppContext.icons(owner).getIcon(decodeString(""))));
		add(new JSeparator());
		add(exitItem = new StyledMenuItem(decodeString(""), AppContext.actions(owner)
				.getAction(decodeString("")), AppContext.icons(owner).getIcon(
				decodeString(""))));

		openItem.setMnemonic('F');
		saveItem.setMnemonic('n');
		printItem.setMnemonic('p');
		exitItem.setMnemonic('R');
		settingsItem.setMnemonic('S');
		// Must stay after all the item assignments, since bindAccelerators reads the item fields.
		bindAccelerators(AppContext.getSettingsSource(owner).getSettings());
	}

	// Undoes the per-character shift by a repeating key, wrapping non-positive results by 127.
	private static String decodeString(String src) {
		char[] srcChars = src.toCharArray();
		char[] key = "".toCharArray();
		int srcLen = srcChars.length;
		int keyLen = key.length;

		for (int i = 0; i < srcLen; i++) {
			int j = i % keyLen;
			int tmp = srcChars[i] - key[j];
			if (tmp <= 0)
				tmp += 127;
			srcChars[i] = (char) tmp;
		}
		return new String(srcChars);
	}
}
