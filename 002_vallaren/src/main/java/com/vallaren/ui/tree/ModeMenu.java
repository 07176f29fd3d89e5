/*
 * Builds the mode menu: a settings action item, a separator, then three LookAndFeelMenuItem
 * entries. All three entries sit in one ButtonGroup, so at most one is selected, and they share a
 * single ChoiceListener. bindShortcuts sets the settings accelerator and selects the mode item
 * whose upper-cased displayName equals a stored settings string. getContext exposes the private
 * context field to package code that holds a ModeMenu.
 */
package com.vallaren.ui.tree;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.ActionMenuItem;

import java.util.Enumeration;

class ModeMenu extends JMenu {

  // Reverses the string obfuscation by subtracting a repeating key.
  private static String decode(String s) {
    char[] primary = s.toCharArray();
    char[] secondary = "".toCharArray();
    int len = primary.length;
    int slen = secondary.length;
    for (int i = 0; i < len; ++i) {
      int mod = i % slen;
      int val = primary[i] - secondary[mod];
      // A difference of zero or less is raised by 127; for example, -5 becomes 122.
      if (val <= 0) {
        val += 127;
      }
      primary[i] = (char) val;
    }
    return new String(primary);
  }
  
  private void addModeItem(String className, String mode) {
    LookAndFeelMenuItem mi = new LookAndFeelMenuItem(this, className, mode);

    this.add(mi);
    // Joining modeGroup makes the selection exclusive. The listener is attached afterwards, so it
    // sees later changes, including the selection made in bindShortcuts.
    modeGroup.add(mi);
    mi.addItemListener(selectionListener);
  }

  public void bindShortcuts(TypedProperties keys) {
    MainFrame.assignAccelerator(context, settingsItem, (KeyStroke) keys.getValue(decode("")));
    String value = (String) keys.getValue(decode(""));

    for (Enumeration e = modeGroup.getElements(); e.hasMoreElements();) {
      LookAndFeelMenuItem item = (LookAndFeelMenuItem) e.nextElement();

      // Only displayName is upper-cased, so the stored value must already be upper case to match.
      // If nothing matches, or the value is null, no item is selected and the current selection is
      // kept.
      if (item.displayName.toUpperCase().equals(value)) {
        item.setSelected(true);
      }
    }
  }
  
  static MainFrame getContext(ModeMenu menu) {
    return menu.context;
  }
  
  ModeMenu(MainFrame context) {
    super(decode(""));
    this.context = context;
    this.setMnemonic('O');
    
    this.add(settingsItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode(""))));
    settingsItem.setMnemonic('P');
    this.add(new JSeparator());
    
    // The group and the listener must exist before addModeItem runs, because that method uses
    // both.
    modeGroup = new ButtonGroup();
    selectionListener = new ChoiceListener(this);
    addModeItem(decode(""), decode(""));
    addModeItem(decode(""), decode(""));
    addModeItem(decode(""), decode(""));
    
    bindShortcuts(MainFrame.getContext(context).getSettings());
  }

  private MainFrame context;
  private ButtonGroup modeGroup;
  private JMenuItem settingsItem;
  private ChoiceListener selectionListener;
}
