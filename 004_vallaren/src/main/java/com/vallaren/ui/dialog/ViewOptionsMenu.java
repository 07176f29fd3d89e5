package com.vallaren.ui.dialog;

import com.vallaren.widget.CheckMenuItem;
import com.vallaren.ui.ScreenAwarePopupMenu;
import com.vallaren.ui.StyledMenuItem;

class ViewOptionsMenu extends ScreenAwarePopupMenu {
	private StyledMenuItem item;
	private CheckMenuItem secondCheck;
	private CheckMenuItem firstCheck;
	private final ObjectTreePanel settings;

	static CheckMenuItem getFirstCheck(ViewOptionsMenu menu) {
		return menu.firstCheck;
	}
	static ObjectTreePanel getSettings(ViewOptionsMenu menu) {
		return menu.settings;
	}
	static CheckMenuItem getSecondCheck(ViewOptionsMenu menu) {
		return menu.secondCheck;
	}

	public ViewOptionsMenu(ObjectTreePanel settings) {
		this.settings = settings;
		firstCheck = new CheckMenuItem(decode(""));
		firstCheck.setSelected(ObjectTreePanel.isSorted(settings));
		secondCheck = new CheckMenuItem(decode(""));
		secondCheck.setSelected(ObjectTreePanel.isExpandAll(settings));
		ToggleSyncListener listener = new ToggleSyncListener(this);
		firstCheck.addChangeListener(listener);
		secondCheck.addChangeListener(listener);
		this.add(firstCheck);
		this.add(secondCheck);
	}

	// Reverses the character shift applied to obfuscated string literals.
	private static String decode(String s) {
		char[] s1 = s.toCharArray();
		char[] key = "".toCharArray();
		int n1 = s1.length;
		int n2 = key.length;
		for (int i = 0; i < n1; i++) {
			int modulo = i % n2;
			int newS1 = s1[i] - key[modulo];
			if (newS1 <= 0) {
				newS1 = newS1 + 127;
			}
			s1[i] = (char) newS1;
		}
		return new String(s1);
	}

	CheckMenuItem getFirstCheck() { return firstCheck; }

	CheckMenuItem getSecondCheck() { return secondCheck; }

	ObjectTreePanel getSettings() { return settings; }
}
