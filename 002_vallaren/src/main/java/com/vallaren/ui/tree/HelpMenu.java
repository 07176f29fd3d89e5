/*
 * Builds the help menu: two action items separated by a rule, each bound to an action looked up by
 * key in the MainFrame action factory, with mnemonics 'S' and 'A'. This menu binds no
 * accelerators.
 */
package com.vallaren.ui.tree;

import javax.swing.JMenu;
import javax.swing.JSeparator;
import com.vallaren.scroll.ActionMenuItem;

class HelpMenu extends JMenu {

  // Reverses the string obfuscation by subtracting a repeating key.
  private static String decode(String s) {
		char[] primary = s.toCharArray();
		char[] secondary = "".toCharArray();
		int len = primary.length;
		int slen = secondary.length;
		for (int i = 0; i < len; i++) {
			int mod = i % slen;
			int val = (primary[i]) - secondary[mod];
			// A difference of zero or less is raised by 127, so -5 becomes 122.
			if (val <= 0) val = val + 127;
			primary[i] = (char) val;
		}

		return new String(primary);
	}
  
  HelpMenu(MainFrame context) {
    super(decode(""));
    this.context = context;
    this.setMnemonic('H');

    ActionMenuItem mi = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode("")));
    mi.setMnemonic('S');
    this.add(mi);
    this.add(new JSeparator());
    // The local variable is reused for the second item, which is safe because the first item was
    // already added to the menu.
    mi = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode("")));
    mi.setMnemonic('A');
    this.add(mi);
  }

  private MainFrame context;
}
