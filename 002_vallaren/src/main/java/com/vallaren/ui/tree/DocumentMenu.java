/*
 * Builds the document menu for the main window, holding a single MemoryReportAction item, with
 * both captions produced through the local decode helper during construction.
 */
package com.vallaren.ui.tree;

import javax.swing.JMenu;

class DocumentMenu extends JMenu {

  // Reverses the string obfuscation by subtracting a repeating key.
  private static String decode(String s) {
		char[] primary = s.toCharArray();
		char[] secondary = "".toCharArray();
		int len = primary.length;
		int slen = secondary.length;
		for (int i = 0; i < len; i++) {
			int mod = i % slen;
			int val = (primary[i]) - secondary[mod];
			// A difference of zero or less is raised by 127, so a difference of -5 becomes 122 and
			// a difference of 0 becomes 127.
			if (val <= 0)
				val = val + 127;
			primary[i] = (char) val;
		}

		return new String(primary);
	}
  
  DocumentMenu(MainFrame context) {
    super(decode(""));
    this.context = context;
    this.setMnemonic('D');

    this.add(new MemoryReportAction(decode("")));
  }

  private MainFrame context;
}
