/*
 * Builds the help menu with three items, each tied to an action and an icon looked up through the
 * shared AppContext, with a separator before the last one. The items live in local variables
 * because nothing reads them after construction. applySettings is empty, so no keystroke from the
 * settings reaches these items, though the constructor still calls it as the other menus do.
 */
package com.vallaren.ui.dialog;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;
import javax.swing.JSeparator;

class HelpMenu extends StyledMenu {
	private final AppContext appContext;


	/**
	 * Ignores the settings entirely; the menu and its items keep only their mnemonics.
	 */
	public void applySettings(final TypedSettings o) {
	}

	HelpMenu(final AppContext appContext) {
		super(decodeString(""));
		this.appContext = appContext;
		this.setMnemonic('H');
		final StyledMenuItem styledMenuItem = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString("")));
		styledMenuItem.setMnemonic('S');
		this.add(styledMenuItem);
		final StyledMenuItem styledMenuItem2 = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString("")));
		styledMenuItem2.setMnemonic('L');
		this.add(styledMenuItem2);
		this.add(new JSeparator());
		final StyledMenuItem styledMenuItem3 = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString("")));
		styledMenuItem3.setMnemonic('A');
		this.add(styledMenuItem3);
		this.applySettings(AppContext.getSettingsSource(appContext).getSettings());
	}

	// Shifts each character back by the key character, wrapping non-positive results by 127.
	private static String decodeString(final String s) {
		final char[] charArray = s.toCharArray();
		final char[] charArray2 = "".toCharArray();
		final int length = charArray.length;
		final int length2 = charArray2.length;
		// Worked case: input 50 minus key 60 gives -10, which the wrap raises by 127 to 117.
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
