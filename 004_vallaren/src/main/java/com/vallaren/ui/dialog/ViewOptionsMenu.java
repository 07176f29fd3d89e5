/*
 * Shows a popup with two check boxes that mirror an ObjectTreePanel's sorted and expand-all
 * settings. Both boxes share one ToggleSyncListener, which receives this menu. The static and
 * instance getters both expose the same check boxes and panel.
 */
package com.vallaren.ui.dialog;

import javax.swing.JCheckBoxMenuItem;
import com.vallaren.ui.ScreenAwarePopupMenu;
import com.vallaren.ui.StyledMenuItem;

class ViewOptionsMenu extends ScreenAwarePopupMenu {
	private StyledMenuItem item;
	private JCheckBoxMenuItem secondCheck;
	private JCheckBoxMenuItem firstCheck;
	private final ObjectTreePanel settings;

	static JCheckBoxMenuItem getFirstCheck(ViewOptionsMenu menu) {
		return menu.firstCheck;
	}
	static ObjectTreePanel getSettings(ViewOptionsMenu menu) {
		return menu.settings;
	}
	static JCheckBoxMenuItem getSecondCheck(ViewOptionsMenu menu) {
		return menu.secondCheck;
	}

	public ViewOptionsMenu(ObjectTreePanel settings) {
		this.settings = settings;
		// Each box's initial selection is read once from the panel at construction.
		firstCheck = new JCheckBoxMenuItem(decode(""));
		firstCheck.setSelected(ObjectTreePanel.isSorted(settings));
		secondCheck = new JCheckBoxMenuItem(decode(""));
		secondCheck.setSelected(ObjectTreePanel.isExpandAll(settings));
		// Listeners are attached after the initial setSelected calls, so seeding the boxes' state
		// does not notify the listener.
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

	/**
	 * Instance forms of the static accessors above, returning the same fields.
	 */
	JCheckBoxMenuItem getFirstCheck() { return firstCheck; }

	JCheckBoxMenuItem getSecondCheck() { return secondCheck; }

	ObjectTreePanel getSettings() { return settings; }
}
