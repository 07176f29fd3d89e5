/*
 * Builds the window menu in four groups: three radio items, one layout action item, two more
 * action items, and a check box item. The radio items and the check box do not keep their own
 * state; they take ButtonModels supplied by MainFrame, so their selection stays in step with
 * anything else using those models. The constructor sets mnemonics on all seven items, then calls
 * bindShortcuts, which assigns KeyStrokes from the settings table to six of them; pageLayoutItem
 * gets no accelerator.
 */
package com.vallaren.ui.tree;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.ActionMenuItem;

class WindowMenu extends JMenu {

  /**
   * Each value is cast to KeyStroke, so a stored value of another type throws ClassCastException;
   * a null value reaches assignAccelerator unchanged.
   */
  public void bindShortcuts(TypedProperties keys) {
    MainFrame.assignAccelerator(context, actualSizeItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, fitPageItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, fitWidthItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, zoomItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, nextPageItem,
      (KeyStroke)keys.getValue(decode("")));
    MainFrame.assignAccelerator(context, thumbnailsItem,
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
			// A difference of zero or less is raised by 127; for example, -5 becomes 122.
			if (val <= 0)
				val = val + 127;
			primary[i] = (char) val;
		}

		return new String(primary);
	}
  
  WindowMenu(MainFrame context) {
    super(decode(""));
    this.context = context;
    this.setMnemonic('W');

    // No ButtonGroup is created here. Each radio item adopts a MainFrame option model, so
    // exclusive selection, if any, comes from those shared models. Fit width is added first
    // although it uses the second option model.
    fitWidthItem = new JRadioButtonMenuItem(decode(""));
    fitWidthItem.setModel(MainFrame.getSecondOption(context));
    this.add(fitWidthItem);
    fitPageItem = new JRadioButtonMenuItem(decode(""));
    fitPageItem.setModel(MainFrame.getFirstOption(context));
    this.add(fitPageItem);
    actualSizeItem = new JRadioButtonMenuItem(decode(""));
    actualSizeItem.setModel(MainFrame.getThirdOption(context));
    this.add(actualSizeItem);

    this.add(new JSeparator());

    pageLayoutItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode("")));
    this.add(pageLayoutItem);

    this.add(new JSeparator());

    zoomItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode("")));
    this.add(zoomItem);

    nextPageItem = new ActionMenuItem(decode(""),
      MainFrame.getActionFactory(context).getAction(decode("")));
    this.add(nextPageItem);

    this.add(new JSeparator());

    thumbnailsItem = new JCheckBoxMenuItem(decode(""));
    // The check state is read and written through the thumbnail state's toggle model, so toggling
    // it here changes that shared state directly.
    thumbnailsItem.setModel(MainFrame.getThumbnailState(context).getToggleModel());

    this.add(thumbnailsItem);

    // Lower-case mnemonics such as 'o', 'v' and 'e' avoid clashes with the upper-case letters
    // already used by the other items.
    pageLayoutItem.setMnemonic('o');
    fitPageItem.setMnemonic('P');
    fitWidthItem.setMnemonic('F');
    actualSizeItem.setMnemonic('S');
    zoomItem.setMnemonic('v');
    nextPageItem.setMnemonic('N');
    thumbnailsItem.setMnemonic('e');

    // This runs last because bindShortcuts needs all six accelerator targets to exist already.
    bindShortcuts(MainFrame.getContext(context).getSettings());
  }

  private MainFrame context;
  private JMenuItem pageLayoutItem;
  private JMenuItem fitPageItem;
  private JMenuItem fitWidthItem;
  private JMenuItem actualSizeItem;
  private JMenuItem zoomItem;
  private JMenuItem nextPageItem;
  private JCheckBoxMenuItem thumbnailsItem;
}
