/*
 * Shows a one-entry popup for a group node: the library group gets properties and every other
 * group gets open. It is rebuilt on each call.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionMenuItem;
import com.vallaren.scroll.ScreenBoundPopupMenu;

class ListContextMenu extends ScreenBoundPopupMenu {
   private TreeFrame owner;

   ListContextMenu(final TreeFrame owner) {
      this.owner = owner;
   }

   public void showForGroup(final TreeGroupNode group, final int x, final int y) {
      // The reused instance is emptied first so entries from the previous call do not pile up.
      this.removeAll();
      ActionMenuItem openItem = new ActionMenuItem(decode(""), TreeFrame.getOpenActionField(this.owner));
      ActionMenuItem propertiesItem = new ActionMenuItem(decode(""), TreeFrame.getPropertiesAction(this.owner));
      if(group == TreeFrame.getLibraryNode(this.owner)) {
         this.add(propertiesItem);
      } else {
         this.add(openItem);
      }

      // The popup is positioned relative to the component returned by TreeFrame.expandRoot.
      super.showWithinScreen(TreeFrame.expandRoot(this.owner), x, y);
   }

   // Decodes an obfuscated string literal by subtracting a repeating key.
   private static String decode(final String input) {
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
