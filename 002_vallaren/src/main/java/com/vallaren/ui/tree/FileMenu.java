/*
 * Builds the File menu for a MainFrame. Each item wraps an action looked up in the frame's action
 * registry, separators split the items into groups, and each item gets a mnemonic. The constructor
 * ends by reading keystrokes from the application's settings and handing them to the frame's
 * assignAccelerator, which leaves an item without an accelerator when the keystroke's key code is
 * 0.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionMenuItem;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

class FileMenu extends JMenu {

  private MainFrame owner;
  private ActionMenuItem newItem;
  private ActionMenuItem closeItem;
  private ActionMenuItem recentItem;
  private ActionMenuItem saveItem;
  private ActionMenuItem reloadItem;
  private ActionMenuItem printItem;
  private ActionMenuItem exitItem;

  /**
   * Each setting must hold a KeyStroke, because the value is cast without a check. The frame reads
   * its key code, so a null value throws a NullPointerException there.
   */
  public void bindShortcuts(com.vallaren.color.TypedProperties props) {
    owner.assignAccelerator(newItem, (KeyStroke)props.getValue(s("")));
    owner.assignAccelerator(printItem, (KeyStroke)props.getValue(s("")));
    owner.assignAccelerator(exitItem, (KeyStroke)props.getValue(s("")));
    owner.assignAccelerator(saveItem, (KeyStroke)props.getValue(s("")));
    owner.assignAccelerator(reloadItem, (KeyStroke)props.getValue(s("")));
    owner.assignAccelerator(closeItem, (KeyStroke)props.getValue(s("")));
    owner.assignAccelerator(recentItem, (KeyStroke)props.getValue(s("")));
  }

  FileMenu(MainFrame owner) {
    super(s(""));
    this.owner = owner;
    this.owner = owner;
    setMnemonic('F');
    add(newItem = new ActionMenuItem(s(""),
        owner.getActions().getAction(s(""))));
    add(closeItem = new ActionMenuItem(s(""),
        owner.getActions().getAction(s(""))));
    add(recentItem = new ActionMenuItem(s(""),
        owner.getActions().getAction(s(""))));
    add(new JSeparator());
    add(saveItem = new ActionMenuItem(s(""),
        owner.getActions().getAction(s(""))));
    add(reloadItem = new ActionMenuItem(s(""),
        owner.getActions().getAction(s(""))));
    add(new JSeparator());
    add(printItem = new ActionMenuItem(s(""),
        owner.getActions().getAction(s(""))));
    add(new JSeparator());
    add(exitItem = new ActionMenuItem(s(""),
        owner.getActions().getAction(s(""))));
    newItem.setMnemonic('O');
    closeItem.setMnemonic('C');
    recentItem.setMnemonic('o');
    saveItem.setMnemonic('S');
    reloadItem.setMnemonic('l');
    printItem.setMnemonic('U');
    exitItem.setMnemonic('x');
    // Runs last because bindShortcuts uses every item field, and each one is null until the add
    // calls above assign it.
    bindShortcuts(owner.getApp().getSettings());
  }

  /**
   * Subtracts from each character the key character at the same index modulo the key length, and
   * adds 127 to any result of zero or below before storing it.
   */
  private static String s(String input) {
    char[] chars = input.toCharArray(), key = "".toCharArray();
    int length = chars.length, keyLength = key.length;
    for (int i = 0; i < length; i++) {
      int keyIndex = i % keyLength;
      int value = chars[i] - key[keyIndex];
      chars[i] = (char)(value > 0 ? value : value + 127);
    }
    return new String(chars);
  }
}
