/*
 * Builds the document menu: the constructor creates nine items, each tied to an action and an icon
 * looked up through the shared AppContext, and splits them into groups with separators. Once every
 * item field is set and its mnemonic chosen, the constructor passes the current settings to
 * applySettings, which reads one keystroke per item and hands it to AppContext.bindKey.
 * applySettings changes only keystrokes, so it can be run again with other settings without
 * rebuilding the items.
 */
package com.vallaren.ui.dialog;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

class DocumentMenu extends StyledMenu {
	/**
	 * Items are kept in fields, not just added, because applySettings reaches each one again to
	 * bind its keystroke.
	 */
	private StyledMenuItem itemS;
	private StyledMenuItem itemR;
	private StyledMenuItem itemA;
	private StyledMenuItem itemC;
	private StyledMenuItem itemI;
	private StyledMenuItem itemO;
	private StyledMenuItem itemV;
	private StyledMenuItem itemTab;
	private final AppContext appContext;
	private StyledMenuItem itemTitle;


	/**
	 * Reads nine settings values and binds each to its item through the shared context, so the
	 * menu's shortcuts follow whatever TypedSettings is passed in.
	 */
	public void applySettings(final TypedSettings o) {
		AppContext.bindKey(this.appContext, this.itemTab,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemS,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemTitle,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemA,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemR,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemC,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemI,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemV,
				(KeyStroke) o.getValue(decodeString("")));
		AppContext.bindKey(this.appContext, this.itemO,
				(KeyStroke) o.getValue(decodeString("")));
	}

	DocumentMenu(final AppContext appContext) {
		super(decodeString(""));
		this.appContext = appContext;
		this.setMnemonic('D');
		// Each item gets a label, an action from the context's action table and an icon from its
		// icon table; the order of add calls, separators included, is the order on screen.
		this.add(this.itemR = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(new JSeparator());
		this.add(this.itemC = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemI = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemV = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemO = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(new JSeparator());
		this.add(this.itemS = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(new JSeparator());
		this.add(this.itemTab = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(new JSeparator());
		this.add(this.itemTitle = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		this.add(this.itemA = new StyledMenuItem(
				decodeString(""),
				AppContext.actions(appContext).getAction(
						decodeString("")),
				AppContext.icons(appContext).getIcon(
						decodeString(""))));
		// Swing turns a lower-case mnemonic such as 'c' into the same key code as 'C', so the case
		// chosen here does not change the key.
		this.itemR.setMnemonic('R');
		this.itemC.setMnemonic('c');
		this.itemI.setMnemonic('i');
		this.itemV.setMnemonic('v');
		this.itemO.setMnemonic('O');
		this.itemS.setMnemonic('S');
		this.itemTab.setMnemonic('t');
		this.itemTitle.setMnemonic('T');
		this.itemA.setMnemonic('a');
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
		// Each output character depends only on the input character at i and the key character at
		// i modulo the key length, so the result is as long as the input.
		for (int i = 0; i < length; ++i) {
			final int keyIndex = i % length2;
			int n = charArray[i] - charArray2[keyIndex];
			// Worked case: input 10 minus key 20 gives -10, which becomes 117; a difference of
			// exactly zero becomes 127.
			if (n <= 0) {
				n += 127;
			}
			charArray[i] = (char) n;
		}
		return new String(charArray);
	}
}
