/*
 * Toggle button whose text and its icons for the normal, disabled, disabled-selected, selected,
 * pressed and rollover states are set once, in the constructor. Each icon name is passed through
 * the local decipher helper and looked up in the application's icon set. The icon set is not read
 * again after construction.
 */
package com.vallaren.ui.tree;

class PrimaryThemeToggle extends FlatToggleButton3 {
	private final AppContext theme;
	public PrimaryThemeToggle(AppContext theme) {
		this.theme = theme;
		setIcon(AppContext.iconSetOf(theme).getIcon(decipher("")));
		setDisabledIcon(AppContext.iconSetOf(theme).getIcon(decipher("")));
		setDisabledSelectedIcon(AppContext.iconSetOf(theme).getIcon(decipher("")));
		setSelectedIcon(AppContext.iconSetOf(theme).getIcon(decipher("")));
		setPressedIcon(AppContext.iconSetOf(theme).getIcon(decipher("")));
		setRolloverIcon(AppContext.iconSetOf(theme).getIcon(decipher("")));
		setText(decipher(""));
	}
	// Reverses the repeating-key shift applied to stored strings.
	private static String decipher(String input) {
		char[] decoded = input.toCharArray();
		char[] k = "".toCharArray();
		int dataLen = decoded.length;
		int keyLen = k.length;
		for (int i=0; i<dataLen; i++) {
			int j = i%keyLen;
			int x = decoded[i]-k[j];
			// A difference at or below zero wraps up by 127; for example 5 minus 12 gives -7,
			// which becomes 120.
			if (x<=0)
				x += 127;
			decoded[i] = (char)x;
		}
		return new String(decoded);
	}
}
