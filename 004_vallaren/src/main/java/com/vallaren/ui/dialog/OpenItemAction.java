/*
 * Asks the user to choose an item through the tree actions and opens it through the license
 * manager when the choice is readable.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;

import java.awt.event.ActionEvent;

final class OpenItemAction extends EnabledAction {
   private final AppContext owner;

   public void actionPerformed(ActionEvent event) {
      // A null result or an unreadable resource opens nothing; the cast to AbstractResource
      // happens only after the readability check.
      Resource node = this.owner.createTreeActions().chooseItem(decode(""), 3);
      if (node != null && node.isReadable()) {
         this.owner.getLicenseManager().open((AbstractResource)node, true);
      }

   }

   OpenItemAction(AppContext context, boolean flag) {
      super(flag);
      this.owner = context;
   }

   // Undoes the key-based character shift applied to the string literals.
   private static String decode(String s) {
      // Subtracts the key character at each index modulo the key length and adds 127 to any result
      // of zero or less.
      char[] data = s.toCharArray();
      char[] keyChars = "".toCharArray();
      int length = data.length;
      int keyLength = keyChars.length;

      for(int i = 0; i < length; ++i) {
         int value = data[i] - keyChars[i % keyLength];
         if (value <= 0) {
            value += 127;
         }

         data[i] = (char)value;
      }

      return new String(data);
   }
}
