/*
 * Builds the search menu with four action items, each paired with an action looked up by key in
 * the MainFrame action factory. The last item is set apart by a separator. The constructor adds
 * the items, sets their mnemonics, then calls bindShortcuts with the context's settings.
 * bindShortcuts reads one KeyStroke per item from a TypedProperties table and passes it to
 * MainFrame.assignAccelerator, relying on the item fields set during construction.
 */
package com.vallaren.ui.tree;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.ActionMenuItem;

class SearchMenu extends JMenu {

  /**
   * A stored value of another type fails the KeyStroke cast with ClassCastException, while null
   * passes the cast unchanged.
   */
  public void bindShortcuts(TypedProperties keys) {
    MainFrame.assignAccelerator(context, findItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, findNextItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, findPreviousItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, replaceItem,
      (KeyStroke)keys.getValue(decode("")));
  }

  // Reverses the string obfuscation by subtracting a repeating key.
  private static String decode(String s) {
		char[] primary = s.toCharArray();
		char[] secondary = "".toCharArray();
		int len = primary.length;
		int slen = secondary.length;
		for (int i = 0; i < len; i++) {
			int mod = i % slen;
			int val = (primary[i]) - secondary[mod];
			// A difference of zero or less is raised by 127, so -5 becomes 122 and 0 becomes 127.
			if (val <= 0)
				val = val + 127;
			primary[i] = (char) val;
		}

		return new String(primary);
	}
  
  SearchMenu(MainFrame context) {
    super(decode(""));
    this.context = context;
    this.setMnemonic('S');

    // The assignments inside add keep each item reference for the mnemonic and accelerator steps
    // that follow.
    this.add(findItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(findNextItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(findPreviousItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(new JSeparator());
    this.add(replaceItem = new ActionMenuItem(decode(""), 
        MainFrame.getActionFactory(context).getAction(decode(""))));

    findItem.setMnemonic('F');
    // Lower-case mnemonics here keep find next and find previous distinct from find's 'F'.
    findNextItem.setMnemonic('n');
    findPreviousItem.setMnemonic('p');
    replaceItem.setMnemonic('R');

    // This must come after every item is created, or bindShortcuts would pass null items to
    // assignAccelerator.
    bindShortcuts(MainFrame.getContext(context).getSettings());
  }

  private MainFrame context;
  private JMenuItem findItem;
  private JMenuItem findNextItem;
  private JMenuItem findPreviousItem;
  private JMenuItem replaceItem;
}
