/*
 * Builds a menu holding one plain item followed by three look-and-feel radio items. Each radio
 * item joins a single ButtonGroup, so selecting one clears the others, and all of them share one
 * RadioSelectionListener. applySettings binds the plain item's shortcut and then selects the radio
 * item whose upper-cased display name equals a stored string. The ButtonGroup and the listener
 * must exist before any radio item is added.
 */
package com.vallaren.ui.dialog;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;
import javax.swing.ButtonGroup;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import java.util.Enumeration;

class ThemeMenu extends StyledMenu {
	private ButtonGroup buttonGroup;
	private StyledMenuItem itemP;
	private final AppContext appContext;
	private RadioSelectionListener selectionListener;

	/**
	 * Gives code outside the instance read access to the private context.
	 */
	static AppContext getAppContext(final ThemeMenu themeMenu) {
		return themeMenu.appContext;
	}

	/**
	 * Adds the item to the menu, the group and the listener in one step, so no radio item is left
	 * out of exclusive selection.
	 */
	private void addLookAndFeelItem(final String s, final String s2) {
		final LookAndFeelMenuItem lookAndFeelMenuItem = new LookAndFeelMenuItem(this, s, s2);
		this.add(lookAndFeelMenuItem);
		this.buttonGroup.add(lookAndFeelMenuItem);
		lookAndFeelMenuItem.addItemListener(this.selectionListener);
	}

	public void applySettings(final TypedSettings o) {
		this.bindShortcuts(o);
		// If no display name matches, or the stored value is null, the current selection stays as
		// it is; toUpperCase uses the default locale.
		final String s = (String) o.getValue(decodeString(""));
		final Enumeration elements = this.buttonGroup.getElements();
		while (elements.hasMoreElements()) {
			final LookAndFeelMenuItem lookAndFeelMenuItem = (LookAndFeelMenuItem) elements.nextElement();
			// Select the entry whose upper-cased name matches the stored setting
			if (lookAndFeelMenuItem.displayName.toUpperCase().equals(s)) {
				lookAndFeelMenuItem.setSelected(true);
			}
		}
	}

	public void bindShortcuts(final TypedSettings o) {
		AppContext.bindKey(this.appContext, this.itemP, (KeyStroke) o.getValue(decodeString("")));
	}

	ThemeMenu(final AppContext appContext) {
		super(decodeString(""));
		this.appContext = appContext;
		this.setMnemonic('O');
		// Unlike the other items in these menus, this one is built from a label and an icon only,
		// with no action looked up.
		this.add(this.itemP = new StyledMenuItem(
				decodeString(""),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.itemP.setMnemonic('P');
		this.add(new JSeparator());
		this.buttonGroup = new ButtonGroup();
		this.selectionListener = new RadioSelectionListener(this);
		this.addLookAndFeelItem(
				decodeString(""),
				decodeString(""));
		this.addLookAndFeelItem(
				decodeString(""),
				decodeString(""));
		this.addLookAndFeelItem(
				decodeString(""),
				decodeString(""));
		this.applySettings(AppContext.getSettingsSource(appContext).getSettings());
	}

	// Shifts each character back by the key character, wrapping non-positive results by 127.
	private static String decodeString(final String s) {
		final char[] charArray = s.toCharArray();
		final char[] charArray2 = "".toCharArray();
		final int length = charArray.length;
		final int length2 = charArray2.length;
		for (int i = 0; i < length; ++i) {
			final int keyIndex = i % length2;
			int n = charArray[i] - charArray2[keyIndex];
			if (n <= 0) {
				n += 127;
			}
			charArray[i] = (char) n;
		}
		return new String(charArray);
	}
}
