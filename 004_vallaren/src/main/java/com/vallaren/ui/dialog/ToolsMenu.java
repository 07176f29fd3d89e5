/*
 * Builds a tools menu of eight items, each tied to an action and an icon looked up through the
 * shared AppContext, split into four groups by three separators. Mnemonics are set once all items
 * exist. The constructor ends by passing the current settings to applySettings, which binds seven
 * of the items to keystrokes read from those settings. itemO is not among them, so its shortcut
 * does not follow the settings.
 */
package com.vallaren.ui.dialog;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

class ToolsMenu extends StyledMenu {
	/**
	 * Items are kept in fields because the mnemonic calls and applySettings reach them after
	 * creation.
	 */
	private StyledMenuItem itemD;
	private StyledMenuItem itemF;
	private StyledMenuItem itemN;
	private StyledMenuItem itemV;
	private StyledMenuItem itemP;
	private StyledMenuItem itemO;
	private StyledMenuItem itemS;
	private StyledMenuItem itemE;
	private final AppContext appContext;


	/**
	 * Each call reads one value, casts it to KeyStroke and hands it with its item to
	 * AppContext.bindKey; a value of another type throws ClassCastException at the cast.
	 */
	public void applySettings(final TypedSettings o) {
		AppContext.bindKey(this.appContext, this.itemS,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemP,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemF,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemD,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemV,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemN,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemE,
				(KeyStroke) o.getValue(decodeString("")));
	}

	ToolsMenu(final AppContext appContext) {
		super(decodeString(""));
		this.appContext = appContext;
		// 'W' opens this menu from the keyboard through its mnemonic.
		this.setMnemonic('W');
		// The order of add calls, separators included, is the order shown in the menu.
		this.add(this.itemF = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemP = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemS = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemD = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(new JSeparator());
		this.add(this.itemO = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(new JSeparator());
		this.add(this.itemV = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemN = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(new JSeparator());
		this.add(this.itemE = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		// Swing upper-cases lower-case mnemonics such as 'o' and 'e', so their case does not
		// change the key.
		this.itemO.setMnemonic('o');
		this.itemP.setMnemonic('P');
		this.itemF.setMnemonic('F');
		this.itemS.setMnemonic('S');
		this.itemD.setMnemonic('D');
		this.itemV.setMnemonic('v');
		this.itemN.setMnemonic('N');
		this.itemE.setMnemonic('e');
		// Runs last because applySettings reads every item field, and those are assigned only by
		// the add calls above.
		this.applySettings(AppContext.getSettingsSource(appContext).getSettings());
	}

	// Shifts each character back by the key character, wrapping non-positive results by 127.
	private static String decodeString(final String s) {
		final char[] charArray = s.toCharArray();
		final char[] charArray2 = "".toCharArray();
		final int length = charArray.length;
		final int length2 = charArray2.length;
		// Taking i modulo the key length makes the key repeat over longer input; with a
		// three-character key, position 4 uses key character 1.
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
