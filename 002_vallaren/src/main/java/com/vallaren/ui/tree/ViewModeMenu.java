/*
 * A popup bound to one EditorTabs and one DocumentView, built once in the constructor. It holds
 * action entries looked up by name in the host's action registry, then a submenu of two radio
 * items joined in a ButtonGroup and sharing one listener. Before each show, the radio items are
 * synced to whether the view has a highlighter. Calling clear() detaches the menu, and it must not
 * be shown again after that.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

import java.awt.Component;

class ViewModeMenu extends ScreenBoundPopupMenu {
   private JRadioButtonMenuItem noneItem;
   private JRadioButtonMenuItem selectedItem;
   private DocumentView selection;
   private EditorTabs context;

   static DocumentView getSelection(final ViewModeMenu menu) {
      return menu.selection;
   }

   static EditorTabs getContext(final ViewModeMenu menu) {
      return menu.context;
   }

   /**
    * Because the ButtonGroup keeps the two items exclusive, selecting the matching one also
    * deselects the other. Each branch's argument is therefore always true.
    */
   private void updateRadioButtons() {
      if(this.selection.getHighlighter() == null) {
         this.noneItem.setSelected(this.selection.getHighlighter() == null);
      } else {
         this.selectedItem.setSelected(this.selection.getHighlighter() != null);
      }

   }

   /**
    * After clear, the selection is null, so a later show would fail in updateRadioButtons.
    */
   public void clear() {
      this.removeAll();
      this.setInvoker((Component)null);
      this.selection = null;
   }

   private DocumentView getSelectionValue() {
      return this.selection;
   }

   ViewModeMenu(final EditorTabs tabs, final DocumentView view) {
      this.context = tabs;
      this.selection = view;
      JMenu modeMenu = new JMenu(decode(""));
      ButtonGroup group = new ButtonGroup();
      // One listener handles both radio items and receives this menu as its source of state.
      RadioItemListener listener = new RadioItemListener(this);
      this.noneItem = new JRadioButtonMenuItem(decode(""));
      this.noneItem.addItemListener(listener);
      modeMenu.add(this.noneItem);
      group.add(this.noneItem);
      this.selectedItem = new JRadioButtonMenuItem(decode(""));
      this.selectedItem.addItemListener(listener);
      modeMenu.add(this.selectedItem);
      group.add(this.selectedItem);
      ActionRegistry actions = EditorTabs.getHost(tabs).getActions();
      // Each entry's action is fetched from the registry of the host that owns the tabs.
      this.add(new ActionMenuItem(decode(""), actions.getAction(decode(""))));
      this.add(new ActionMenuItem(decode(""), actions.getAction(decode(""))));
      this.add(new ActionMenuItem(decode(""), actions.getAction(decode(""))));
      this.add(new ActionMenuItem(decode(""), actions.getAction(decode(""))));
      this.add(new JSeparator());
      this.add(new ActionMenuItem(decode(""), actions.getAction(decode(""))));
      this.add(new ActionMenuItem(decode(""), actions.getAction(decode(""))));
      this.add(new JSeparator());
      this.add(modeMenu);
   }

   /**
    * The sync has to run before the popup appears, because the highlighter may have changed since
    * the last show.
    */
   public void showWithinScreen(final Component invoker, final int x, final int y) {
      this.updateRadioButtons();
      super.showWithinScreen(invoker, x, y);
   }

   // Decodes an obfuscated string literal by subtracting a repeating key.
   private static String decode(final String input) {
      // The key index wraps through i % keyLength.
      char[] chars = input.toCharArray();
      char[] key = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;

      for(int i = 0; i < length; ++i) {
         int value = chars[i] - key[i % keyLength];
         if(value <= 0) {
            value += 127;
         }

         chars[i] = (char)value;
      }

      return new String(chars);
   }
}
