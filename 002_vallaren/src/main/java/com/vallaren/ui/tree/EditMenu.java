/*
 * Builds the edit menu. The constructor creates eight ActionMenuItem entries, pairs each with an
 * action that the MainFrame action factory looks up by key, and splits them into three groups with
 * separators. It then sets the mnemonics and finally calls bindShortcuts with the context's
 * settings. bindShortcuts looks up one KeyStroke per item in a TypedProperties table and passes it
 * to MainFrame.assignAccelerator. It is public and reads only the stored item fields, so it can be
 * run again with another table once construction has finished.
 */
package com.vallaren.ui.tree;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.ActionMenuItem;

class EditMenu extends JMenu {

  /**
   * Each looked-up value is cast to KeyStroke, so a stored value of another type throws
   * ClassCastException here, while a null value passes the cast and goes on to assignAccelerator.
   */
  public void bindShortcuts(TypedProperties keys) {
    MainFrame.assignAccelerator(context, undoItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, redoItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, cutItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, copyItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, pasteItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, deleteItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, insertItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, findItem,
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
			// A difference of zero or less is raised by 127; for example, -5 becomes 122 and 0
			// becomes 127.
			int val = (primary[i]) - secondary[mod];
			if (val <= 0)
				val = val + 127;
			primary[i] = (char) val;
		}

		return new String(primary);
	}

	EditMenu(MainFrame context) {
    super(decode(""));
    this.context = context;
    this.setMnemonic('E');
    
    // Each item is assigned to its field inside the add call, so the reference is kept for the
    // mnemonic and accelerator steps below.
    this.add(undoItem = new ActionMenuItem(decode(""), 
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(redoItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(new JSeparator());
    this.add(cutItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(copyItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(pasteItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(deleteItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(new JSeparator());
    this.add(insertItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    this.add(findItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    
    undoItem.setMnemonic('U');
    redoItem.setMnemonic('R');
    // The mnemonic 't' keeps cut distinct from copy, which holds 'C' in the same menu.
    cutItem.setMnemonic('t');
    copyItem.setMnemonic('C');
    pasteItem.setMnemonic('P');
    deleteItem.setMnemonic('D');
    insertItem.setMnemonic('I');
    findItem.setMnemonic('n');
    
    // This runs last because bindShortcuts reads every item field; called earlier, it would hand
    // null items to assignAccelerator.
    bindShortcuts(MainFrame.getContext(context).getSettings());
  }
  
  private MainFrame context;
  private JMenuItem undoItem;
  private JMenuItem redoItem;
  private JMenuItem cutItem;
  private JMenuItem copyItem;
  private JMenuItem pasteItem;
  private JMenuItem deleteItem;
  private JMenuItem insertItem;
  private JMenuItem findItem;
}
