/*
 * Builds a menu with one action item, a separator and three radio items that share one ButtonGroup
 * and one OptionSelectionListener. The context's settings store sets both the action item's
 * accelerator and which radio item starts selected, and updateSelection can be called again later
 * to resync both.
 */
package com.vallaren.ui.tree;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.ui.ActionMenuItem;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import java.util.Enumeration;

class ThemeMenu extends JMenu
{
   /**
    * Lets at most one radio item be selected at a time; updateSelection walks its elements to find
    * the match.
    */
   private ButtonGroup buttonGroup;
   private JMenuItem item;
   private final AppContext manager;
   private OptionSelectionListener listener;

   /**
    * Static accessor for the private context field, for use by other classes in the package.
    */
   static AppContext getManager(ThemeMenu menu)
   {
      return menu.manager;
   }

   /**
    * Each new item joins the group and gets the shared listener, so both fields must already be
    * set.
    */
   private void addRadioItem(String name, String text)
   {
      LookAndFeelMenuItem3 lfAndMenuItem = new LookAndFeelMenuItem3(this, name, text);
      add(lfAndMenuItem);
      buttonGroup.add(lfAndMenuItem);
      lfAndMenuItem.addItemListener(listener);
   }

   public void updateSelection(ConvertingConfig config)
   {
      updateAccelerator(config);
      // The stored name is compared with each upper-cased display name, so it must be stored in
      // upper case to match; with no match or a null value, the selection is left unchanged.
      String defaultLafName = (String)config.getValue(decrypt(""));
      Enumeration it = buttonGroup.getElements();
      while(it.hasMoreElements())
      {
         LookAndFeelMenuItem3 lfAndMenuItem = (LookAndFeelMenuItem3)it.nextElement();
         if(lfAndMenuItem.displayName.toUpperCase().equals(defaultLafName))
            lfAndMenuItem.setSelected(true);
      }
   }
    
   public void updateAccelerator(ConvertingConfig config)
   {
      AppContext.bindAccelerator(manager, item, (KeyStroke)config.getValue(decrypt("")));
   }
	
   ThemeMenu(AppContext manager)
   {
      super(decrypt(""));
      this.manager = manager;

      setMnemonic('O');

      add(item = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt(""))));
      item.setMnemonic('P');

      // *** SEPARATOR ***
      add(new JSeparator());

      // Created before the addRadioItem calls, which would otherwise reach null fields.
      buttonGroup = new ButtonGroup();
      listener = new OptionSelectionListener(this);
      addRadioItem(decrypt(""), decrypt(""));
      addRadioItem(decrypt(""), decrypt(""));
      addRadioItem(decrypt(""), decrypt(""));
      // Runs last, after the group holds all three items it iterates.
      updateSelection(AppContext.getThemeRoot(manager).getSettingsStore());
   }
	
   /**
    * Same cyclic subtraction as elsewhere: a difference of zero or less has 127 added, so 99 minus
    * 100 becomes 126.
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
