package com.vallaren.ui.tree;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.ui.ActionMenuItem;
import javax.swing.JMenu;
import javax.swing.JSeparator;

class HelpMenu3 extends JMenu
{
   private final AppContext manager;

   HelpMenu3(AppContext manager)
   {
      super(decrypt(""));
      this.manager = manager;

      setMnemonic('H');

      ActionMenuItem menuItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt("")));
      menuItem.setMnemonic('S');
      add(menuItem);

      add(new JSeparator());
        
      menuItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt("")));
      menuItem.setMnemonic('A');
      add(menuItem);

      updateAccelerators(AppContext.getThemeRoot(manager).getSettingsStore());
   }
    
   public void updateAccelerators(ConvertingConfig config)
   {
   }
	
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
