/*
 * Builds a nine-item menu in four separator-delimited groups, each item made from a label, action
 * and icon fetched through the owning AppContext by decodeString keys. After setting a mnemonic on
 * every item, the constructor passes the owner's settings to bindAccelerators. That method looks
 * up a KeyStroke for eight of the items and hands each to AppContext.bindKey; aboutItem is left
 * without an accelerator.
 */
package com.vallaren.ui.dialog;

import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;

@SuppressWarnings("serial")
class GoMenu extends StyledMenu {
	private final AppContext owner;
	private StyledMenuItem newItem;
	private StyledMenuItem openRecentItem;
	private StyledMenuItem sortItem;
	private StyledMenuItem previewItem;
	private StyledMenuItem renameItem;
	private StyledMenuItem zoomItem;
	private StyledMenuItem viewItem;
	private StyledMenuItem propertiesItem;
	private StyledMenuItem aboutItem;

	/**
	 * Reads the item fields directly, so it only has items to bind once the constructor has
	 * created them. Each value must be a KeyStroke or null, or the cast throws ClassCastException.
	 */
	public void bindAccelerators(TypedSettings settings) {
		AppContext.bindKey(owner, newItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, openRecentItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, sortItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, previewItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, renameItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, zoomItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, viewItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, propertiesItem, (KeyStroke) settings
				.getValue(decodeString("")));
	}

	GoMenu(AppContext owner) {
		super(decodeString(""));
		this.owner = owner;
		this.setMnemonic('G');
		
		add(newItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		
		// The three separators split the items into newItem; openRecentItem and sortItem;
		// previewItem and renameItem; and the remaining four.
		add(new JSeparator());
		
		add(openRecentItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(sortItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		
		add(new JSeparator());
		
		add(previewItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner)
								.getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(renameItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		
		add(new JSeparator());
		
		add(zoomItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(viewItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(propertiesItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(aboutItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));

		// Lowercase mnemonics such as 'e' and 'r' map to the same keys as their uppercase forms;
		// the nine letters are distinct regardless of case, so no two items share one.
		newItem.setMnemonic('L');
		openRecentItem.setMnemonic('N');
		sortItem.setMnemonic('P');
		previewItem.setMnemonic('e');
		renameItem.setMnemonic('r');
		zoomItem.setMnemonic('b');
		viewItem.setMnemonic('v');
		propertiesItem.setMnemonic('T');
		aboutItem.setMnemonic('A');

		// Kept last: called before the item assignments, it would hand null items to bindKey.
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
			// A difference of exactly 0 also wraps, becoming 127.
			if (tmp <= 0)
				tmp += 127;
			srcChars[i] = (char) tmp;
		}
		return new String(srcChars);
	}
}
