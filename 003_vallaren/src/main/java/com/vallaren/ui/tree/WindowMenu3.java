/*
 * Builds a menu of seven action items split by three separators. Each item takes a label and an
 * action from the context's action factory, plus its own mnemonic. Accelerators for six items come
 * from the settings store through updateAccelerators, which runs at the end of construction and
 * can be called again when settings change; the close item gets no accelerator.
 */
package com.vallaren.ui.tree;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.ui.ActionMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

class WindowMenu3 extends JMenu
{
   /**
    * Kept as fields so updateAccelerators can reach the items after construction; closeItem is
    * only read here to set its mnemonic.
    */
   private JMenuItem openItem, exitItem, printItem, saveItem, closeItem, undoItem, redoItem;
   private final AppContext manager;

   /**
    * Rebinds six items from the given config; each value is cast to KeyStroke, so a stored value
    * of another type throws ClassCastException.
    */
   public void updateAccelerators(ConvertingConfig config)
   {
      AppContext.bindAccelerator(manager, undoItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, saveItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, openItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, printItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, exitItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, redoItem, (KeyStroke)config.getValue(decrypt("")));
   }
   
   /**
    * Items are added in menu order and assigned to fields inline, so the mnemonic and accelerator
    * steps below can use them.
    */
   WindowMenu3(AppContext manager)
   {
      super(decrypt(""));
      this.manager = manager;

      setMnemonic('W');

      add(openItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));

      add(saveItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));

      add(undoItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));
      
      add(new JSeparator());

      add(closeItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));

      add(new JSeparator());

      add(printItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));

      add(exitItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));

      add(new JSeparator());

      add(redoItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));

      closeItem.setMnemonic('o');
      saveItem.setMnemonic('P');
      openItem.setMnemonic('F');
      undoItem.setMnemonic('S');
      printItem.setMnemonic('v');
      exitItem.setMnemonic('N');
      redoItem.setMnemonic('e');

      // Must follow every assignment above, since updateAccelerators reads six of the item fields.
      updateAccelerators(AppContext.getThemeRoot(manager).getSettingsStore());
   }
    
   /**
    * Subtracts key characters cyclically from the input, wrapping any result of zero or less by
    * adding 127.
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
