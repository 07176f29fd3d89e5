/*
 * Builds the File menu of the application window. The constructor looks up a text, an icon and an
 * action for each of nine items through the owner's icon and action registries. It adds the items
 * in a fixed order, with separators between groups, and then sets their mnemonics. It finishes by
 * calling applyShortcuts with the owner's current settings. applyShortcuts reads one keystroke per
 * item from a settings object and binds it through AppContext.bindKey, so it can be called again
 * later to rebind the items from other settings.
 */
package com.vallaren.ui.dialog;

import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;

class FileMenu extends StyledMenu {
	/**
	 * Applies the key bindings of the given settings to the menu items.
	 */
	public void applyShortcuts(TypedSettings settings) {
		AppContext.bindKey(owner,
				recentItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner, undoItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner,
				exitItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner,
				saveItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner,
				reloadItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner,
				closeItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner,
				openItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner,
				importItem,
				(KeyStroke) settings.getValue(decodeString("")));
		AppContext.bindKey(owner,
				printItem,
				(KeyStroke) settings.getValue(decodeString("")));
	}

	FileMenu(final AppContext owner) {
		super(decodeString(""));
		// The owner must be stored first, because every item lookup below and the final
		// applyShortcuts call go through it.
		this.owner = owner;
		setMnemonic('F');

		// Assigning inside add() keeps a field reference to each item, which the mnemonic calls
		// and applyShortcuts need later.
		add(recentItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));
		add(closeItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));

		add(openItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));
		add(new JSeparator());
		add(saveItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));
		add(reloadItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));
		add(new JSeparator());
		add(printItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));
		add(new JSeparator());
		add(importItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));
		add(new JSeparator());
		add(undoItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));
		add(new JSeparator());
		add(exitItem = new StyledMenuItem(decodeString(""), AppContext
				.icons(owner).getIcon(decodeString("")), AppContext
				.actions(owner).getAction(decodeString(""))));

		recentItem.setMnemonic('O');
		closeItem.setMnemonic('C');
		openItem.setMnemonic('a');
		saveItem.setMnemonic('S');
		reloadItem.setMnemonic('l');
		undoItem.setMnemonic('U');
		exitItem.setMnemonic('x');
		printItem.setMnemonic('P');
		importItem.setMnemonic('m');
		// Shortcuts are applied last, once every item field has been assigned.
		applyShortcuts(AppContext.getSettingsSource(owner).getSettings());
	}

	private StyledMenuItem recentItem;
	private StyledMenuItem closeItem;
	private StyledMenuItem openItem;
	private StyledMenuItem exitItem;
	private StyledMenuItem undoItem;
	private StyledMenuItem saveItem;
	private StyledMenuItem reloadItem;
	private StyledMenuItem importItem;
	private StyledMenuItem printItem;
	private final AppContext owner;

	/**
	 * Subtracts the key characters from the data, cycling through the key by index. Any result of
	 * zero or below has 127 added to it. For example, 'A' (65) minus a key character 'B' (66)
	 * gives -1, which becomes 126.
	 */
	private static String decodeString(String data) {
		final String key = "";
		char[] decoded = data.toCharArray();
		final char[] keyed = key.toCharArray();
		for (int i = 0, n = decoded.length, m = keyed.length; i < n; i++) {
			int offset = keyed[i % m];
			int code = decoded[i] - offset;
			if (code <= 0) {
				code += 127;
			}
			decoded[i] = (char) code;
		}
		return new String(decoded);
	}
}
