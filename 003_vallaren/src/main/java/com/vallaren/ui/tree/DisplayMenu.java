/*
 * Builds a Swing menu with mnemonic 'D' holding one ThreadKillAction item, with both labels
 * produced by the decrypt helper.
 */
package com.vallaren.ui.tree;

import javax.swing.JMenu;

class DisplayMenu extends JMenu
{
   private final AppContext manager;

   DisplayMenu(AppContext manager)
   {
      super(decrypt(""));
      this.manager = manager;

      setMnemonic('D');
      add(new ThreadKillAction(decrypt("")));
   }
    
   /**
    * Subtracts the key's characters cyclically from each input character, adding 127 when the
    * difference is zero or less.
    */
   private static String decrypt(String encrypted)
   {
      char[] text = encrypted.toCharArray();
      char[] key = "".toCharArray();
      for(int i = 0, len = text.length, klen = key.length; i < len; i++)
      {
         int j = i % klen;
         int c = text[i] - key[j];
         if(c <= 0) c += 127;
         text[i] = (char)c;
      }
      return new String(text);
   }
}
