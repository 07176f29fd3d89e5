/*
 * Builds a menu of eleven items, each a StyledMenuItem made from a label, an action and an icon
 * fetched through the owning AppContext by keys produced by decodeString. The constructor adds
 * them in display order with separators between groups and sets a mnemonic on each. It ends by
 * passing the owner's settings to bindAccelerators, which looks up a KeyStroke for every item and
 * hands the item and stroke to AppContext.bindKey.
 */
package com.vallaren.ui.dialog;

import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.StyledMenu;
import com.vallaren.ui.StyledMenuItem;

@SuppressWarnings("serial")
class EditMenu extends StyledMenu {
	/**
	 * Kept for bindAccelerators, which can also be called after construction and passes this same
	 * context to bindKey.
	 */
	private final AppContext owner;
	private StyledMenuItem undoItem;
	private StyledMenuItem redoItem;
	private StyledMenuItem cutItem;
	private StyledMenuItem copyItem;
	private StyledMenuItem pasteItem;
	private StyledMenuItem clearItem;
	private StyledMenuItem insertItem;
	private StyledMenuItem selectAllItem;
	private StyledMenuItem deleteItem;
	private StyledMenuItem findItem;
	private StyledMenuItem closeItem;

	/**
	 * Reads every item field, so the constructor must have assigned all eleven first. Each value
	 * is cast to KeyStroke: a value of another type throws ClassCastException, while null passes
	 * the cast.
	 */
	public void bindAccelerators(TypedSettings settings) {
		AppContext.bindKey(owner, undoItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, redoItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, cutItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, copyItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, pasteItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, clearItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, insertItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, selectAllItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, findItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, closeItem, (KeyStroke) settings
				.getValue(decodeString("")));

		AppContext.bindKey(owner, deleteItem, (KeyStroke) settings
				.getValue(decodeString("")));
	}

	EditMenu(AppContext owner) {
		super(decodeString(""));
		this.owner = owner;
		this.setMnemonic('E');
		
		
		// Assigning the field inside add keeps a reference for bindAccelerators, and the order of
		// the add calls is the order in which the items appear.
		add(undoItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(redoItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		
		// The separators give four groups: undo and redo; cut, copy, paste and clear; insert; then
		// the last four items.
		add(new JSeparator());
		
		add(cutItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(copyItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(pasteItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(clearItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		
		add(new JSeparator());
		
		add(insertItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		
		add(new JSeparator());
		
		add(selectAllItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(findItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(closeItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));
		add(deleteItem = 
				new StyledMenuItem(decodeString(""),
						AppContext.actions(owner).getAction(decodeString("")),
						AppContext.icons(owner).getIcon(decodeString(""))));

		// setMnemonic(char) maps a lowercase letter to its uppercase key, so 't' is the T key; the
		// eleven letters are distinct regardless of case.
		undoItem.setMnemonic('U');
		redoItem.setMnemonic('R');
		cutItem.setMnemonic('t');
		copyItem.setMnemonic('C');
		pasteItem.setMnemonic('P');
		clearItem.setMnemonic('D');
		insertItem.setMnemonic('S');
		selectAllItem.setMnemonic('I');
		findItem.setMnemonic('n');
		closeItem.setMnemonic('a');
		deleteItem.setMnemonic('l');

		// Kept last because bindAccelerators reads every item field; called earlier, it would pass
		// null items to bindKey.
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
			// The key character at index i mod key length is subtracted; for example, source 'A'
			// (65) minus key 'C' (67) gives -2, which the wrap below turns into 125.
			int tmp = srcChars[i] - key[j];
			if (tmp <= 0)
				tmp += 127;
			srcChars[i] = (char) tmp;
		}
		return new String(srcChars);
	}
}
