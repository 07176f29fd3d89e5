package com.vallaren.ui.tree;

class SecondaryThemeToggle extends FlatToggleButton3 {
	private final ThemeRoot theme;
	public SecondaryThemeToggle(ThemeRoot theme) {
		this.theme = theme;
		setIcon(ThemeRoot.iconSetOf(theme).getIcon(decipher("")));
		setDisabledIcon(ThemeRoot.iconSetOf(theme).getIcon(decipher("")));
		setDisabledSelectedIcon(ThemeRoot.iconSetOf(theme).getIcon(decipher("")));
		setSelectedIcon(ThemeRoot.iconSetOf(theme).getIcon(decipher("")));
		setPressedIcon(ThemeRoot.iconSetOf(theme).getIcon(decipher("")));
		setRolloverIcon(ThemeRoot.iconSetOf(theme).getIcon(decipher("")));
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
			if (x<=0)
				x += 127;
			decoded[i] = (char)x;
		}
		return new String(decoded);
	}
}
