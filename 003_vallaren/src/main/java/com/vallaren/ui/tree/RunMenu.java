package com.vallaren.ui.tree;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.grid.model.RowList;
import com.vallaren.ui.ActionMenuItem;
import com.vallaren.io.fs.Resource;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class RunMenu extends JMenu
{
   private ActionMenuItem cutItem, newItem, pasteItem, copyItem, saveAsItem, printPreviewItem;
   private JCheckBoxMenuItem statusBarItem, toolbarItem, lineNumbersItem, wordWrapItem;
   private final AppContext manager;


   static JCheckBoxMenuItem getLineNumbersItem(RunMenu menu)
   {
      return menu.lineNumbersItem;
   }

   static JCheckBoxMenuItem getStatusBarItem(RunMenu menu)
   {
      return menu.statusBarItem;
   }

   public void updateAccelerators(ConvertingConfig config)
   {
      AppContext.bindAccelerator(manager, newItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, cutItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, pasteItem, (KeyStroke)config.getValue(decrypt("")));
      AppContext.bindAccelerator(manager, printPreviewItem, (KeyStroke)config.getValue(decrypt("")));
   }

   public void refresh()
   {
      removeAll();

      add(newItem);
      add(cutItem);
      add(new JSeparator());
      add(pasteItem);
      add(copyItem);
      add(new JSeparator());
      add(printPreviewItem);
      add(new JSeparator());
      add(toolbarItem);
      add(statusBarItem);
      add(lineNumbersItem);
      add(wordWrapItem);
      add(new JSeparator());
        
      // *** AQUIRE AND SHOW AVAILABLE OPTIONS (VALUES) ***
      TypeFilterListener listener = new TypeFilterListener(this);
      ButtonGroup group = new ButtonGroup();
      RowList rows = AppContext.getThemeRoot(manager).getSettingsStore().getSettings();
      int selIndex = AppContext.getThemeRoot(manager).getSettingsStore().getRowCount();
      for(int i = 0; i < rows.rowCount(); i++)
      {
         ValueRadioMenuItem item = new ValueRadioMenuItem(this, rows.getRow(i).value, i);
         item.setSelected(i == selIndex);
         group.add(item);
         item.addItemListener(listener);
         add(item);
      }
            
      // *** SET PASTE MENU ITEM TEXT ***
      String fileName = AppContext.getPreferences(manager).getCurrentPath();
      if(fileName.equals(""))
         pasteItem.setText(decrypt(""));
      else
      {
         Resource node = AppContext.getThemeRoot(manager).getPluginRegistry().resolvePath(fileName);
         if(node != null)
            pasteItem.setText(decrypt("")+node.getName());
         else
            pasteItem.setText(decrypt(""));
      }

      // *** CONFIGURE STATE OF CHECKBOX MENU ITEMS ***
      toolbarItem.setSelected(AppContext.getPreferences(manager).isAutoRun());
      statusBarItem.setSelected(AppContext.getPreferences(manager).isDirty());
      lineNumbersItem.setSelected(AppContext.getPreferences(manager).isPromptEnabled());
        
      // *** SHOW MENU AFTER ALL ITEMS ARE APPENDED ***
      super.show();
   }

   RunMenu(AppContext manager)
   {
      super(decrypt(""));
      this.manager = manager;

      setMnemonic('P');

      newItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt("")));
      newItem.setMnemonic('B');

      cutItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt("")));
      cutItem.setMnemonic('R');

      pasteItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt("")));
      pasteItem.setMnemonic('E');

      copyItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt("")));
      copyItem.setMnemonic('d');

      printPreviewItem = new ActionMenuItem(decrypt(""), AppContext.getActionFactory(manager).getAction(decrypt("")));
      printPreviewItem.setMnemonic('S');

      lineNumbersItem = new JCheckBoxMenuItem(decrypt(""));
      lineNumbersItem.addItemListener(new GridToggleListener(this));

      wordWrapItem = new JCheckBoxMenuItem(decrypt(""));
      wordWrapItem.addItemListener(new SelectionNotifier(this));
            
      // initial state of word wrap
      boolean wrapOn = ((Boolean)AppContext.getThemeRoot(manager).getSettingsStore().getValue(decrypt(""))).booleanValue();
      wordWrapItem.setSelected(wrapOn);
            
      toolbarItem = new JCheckBoxMenuItem(decrypt(""));
      toolbarItem.addItemListener(new ShowToggleListener(this));

      statusBarItem = new JCheckBoxMenuItem(decrypt(""));
      statusBarItem.addItemListener(new HideToggleListener(this));

      updateAccelerators(AppContext.getThemeRoot(manager).getSettingsStore());

      add(newItem);
      add(cutItem);
      add(new JSeparator());
      add(pasteItem);
      add(copyItem);
      add(new JSeparator());
      add(printPreviewItem);
      add(new JSeparator());
      add(toolbarItem);
      add(statusBarItem);
      add(lineNumbersItem);
      add(wordWrapItem);
      add(new JSeparator());

      getPopupMenu().addPopupMenuListener(new PopupVisibleListener(this));
   }
    
   public void updateUI()
   {
      super.updateUI();
      if(newItem != null)
      {
         SwingUtilities.updateComponentTreeUI(newItem);
         SwingUtilities.updateComponentTreeUI(cutItem);
         SwingUtilities.updateComponentTreeUI(pasteItem);
         SwingUtilities.updateComponentTreeUI(printPreviewItem);
         SwingUtilities.updateComponentTreeUI(lineNumbersItem);
      }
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
    static AppContext getAppContext(RunMenu owner) { return owner.manager; }
   static JCheckBoxMenuItem getPasteItem(RunMenu menu) { return menu.toolbarItem; }
   static JCheckBoxMenuItem getNewItem(RunMenu menu) { return menu.wordWrapItem; }
}
