/*
 * Builds a menu of seven action-backed items in separated groups plus a submenu of choices, each
 * item taking its label, icon and action from the AppContext. The constructor creates every item,
 * lays them out, then binds keystrokes from the editor preferences, which needs the items to
 * exist. The submenu starts empty; rebuildMenu fills it with one mutually exclusive item per rule
 * in the current rule set, and a PopupShowListener is registered on its popup.
 */
package com.vallaren.ui.dialog;

import javax.swing.ButtonGroup;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

class EditMenu2
  extends com.vallaren.ui.StyledMenu
{
  private com.vallaren.ui.StyledMenuItem newItem;
  
  private com.vallaren.ui.StyledMenuItem closeItem;
  
  private com.vallaren.ui.StyledMenuItem backItem;
  
  private com.vallaren.ui.StyledMenu pagesMenu;
  
  private com.vallaren.ui.StyledMenuItem saveItem;
  
  private com.vallaren.ui.StyledMenuItem exportItem;
  
  private com.vallaren.ui.StyledMenuItem copyItem;
  
  private com.vallaren.ui.StyledMenuItem settingsItem;
  
  /**
   * Used by rebuildMenu's settings lookups and exposed to helper classes through getApp.
   */
  private final AppContext app;
  
  // Accessor for the menu's helper classes.
  static AppContext getApp(EditMenu2 menu)
  {
    return menu.app;
  }
  
  public void bindKeyStrokes(com.vallaren.convert.color.TypedSettings settings)
  {
    // Only five of the seven items get a keystroke; saveItem and copyItem stay unbound, and a
    // value that is not a KeyStroke fails the cast.
    AppContext.bindKey(app, backItem, (KeyStroke)settings.getValue(decodeString("")));
    AppContext.bindKey(app, newItem, (KeyStroke)settings.getValue(decodeString("")));
    AppContext.bindKey(app, exportItem, (KeyStroke)settings.getValue(decodeString("")));
    AppContext.bindKey(app, settingsItem, (KeyStroke)settings.getValue(decodeString("")));
    AppContext.bindKey(app, closeItem, (KeyStroke)settings.getValue(decodeString("")));
  }
  
  public void rebuildMenu()
  {
    // Clearing first lets this run repeatedly without stacking duplicate entries.
    pagesMenu.removeAll();
    com.vallaren.format.RuleSet rules = AppContext.getSettingsSource(app).getSettings().getSettings();
    
    CheckboxOptionListener listener = new CheckboxOptionListener(this);
    // A fresh ButtonGroup on each rebuild keeps only the current items mutually exclusive.
    ButtonGroup bg = new ButtonGroup();
    IndexedMenuItem item;
    // The selected row's maxDepth is the index of the item to check; a value outside 0 to
    // itemCount - 1 leaves none selected.
    int selection = AppContext.getSettingsSource(app).getSettings().getSelectedRow().maxDepth;
    for (int i = 0; i < rules.itemCount(); i++) {
      // Each item carries its position i alongside the rule's pattern text, and all items share
      // one CheckboxOptionListener.
      item = new IndexedMenuItem(this, rules.getItem(i).pattern, i);
      item.addItemListener(listener);
      bg.add(item);
      pagesMenu.add(item);
      if (i == selection) {
        item.setSelected(true);
      }
    }
  }
  
  EditMenu2(AppContext app)
  {
    super(decodeString(""));
    this.app = app;
    

    setMnemonic('P');
    

    // Each item is built the same way, with label, icon and action looked up by key in the
    // application's tables.
    closeItem = new com.vallaren.ui.StyledMenuItem(decodeString(""), AppContext.icons(app).getIcon(decodeString("")), AppContext.actions(app).getAction(decodeString("")));
    

    closeItem.setMnemonic('C');
    

    this.saveItem = new com.vallaren.ui.StyledMenuItem(decodeString(""), AppContext.icons(app).getIcon(decodeString("")), AppContext.actions(app).getAction(decodeString("")));
    

    this.saveItem.setMnemonic('N');
    

    this.backItem = new com.vallaren.ui.StyledMenuItem(decodeString(""), AppContext.icons(app).getIcon(decodeString("")), AppContext.actions(app).getAction(decodeString("")));
    

    this.backItem.setMnemonic('B');
    

    this.newItem = new com.vallaren.ui.StyledMenuItem(decodeString(""), AppContext.icons(app).getIcon(decodeString("")), AppContext.actions(app).getAction(decodeString("")));
    

    this.newItem.setMnemonic('R');
    

    this.exportItem = new com.vallaren.ui.StyledMenuItem(decodeString(""), AppContext.icons(app).getIcon(decodeString("")), AppContext.actions(app).getAction(decodeString("")));
    

    this.exportItem.setMnemonic('E');
    

    this.settingsItem = new com.vallaren.ui.StyledMenuItem(decodeString(""), AppContext.icons(app).getIcon(decodeString("")), AppContext.actions(app).getAction(decodeString("")));
    

    this.settingsItem.setMnemonic('t');
    

    this.copyItem = new com.vallaren.ui.StyledMenuItem(decodeString(""), AppContext.icons(app).getIcon(decodeString("")), AppContext.actions(app).getAction(decodeString("")));
    

    closeItem.setMnemonic('C');
    // These preferences are read once here, only for the keystroke bindings at the end.
    com.vallaren.format.EditorPreferences settings = AppContext.getSettingsSource(app).getSettings();
    

    this.pagesMenu = new com.vallaren.ui.StyledMenu(decodeString(""));
    pagesMenu.setIcon(AppContext.icons(app).getIcon(decodeString("")));
    // 4 is SwingConstants.RIGHT, placing the submenu's text to the right of its icon.
    pagesMenu.setHorizontalTextPosition(4);
    pagesMenu.setMnemonic('J');
    

    // The add order is the on-screen order: save, close, back, new, export, settings, the submenu,
    // then copy, with separators between groups.
    add(this.saveItem);
    add(closeItem);
    add(new JSeparator());
    add(this.backItem);
    add(this.newItem);
    add(new JSeparator());
    add(this.exportItem);
    add(new JSeparator());
    add(this.settingsItem);
    
    add(new JSeparator());
    add(pagesMenu);
    add(new JSeparator());
    add(this.copyItem);
    

    // Runs last because every bound item must already exist.
    bindKeyStrokes(settings);
    
    // The listener is handed this menu; pagesMenu has no entries until rebuildMenu runs.
    pagesMenu.getPopupMenu().addPopupMenuListener(new PopupShowListener(this));
  }
  
  // Reverses the per-character key shift applied to the encoded literals.
  private static String decodeString(String x)
  {
    char[] source = x.toCharArray();
    char[] key = "".toCharArray();
    int srcLength = source.length;
    int keyLength = key.length;
    for (int i = 0; i < srcLength; i++)
    {
      int keyIndex = i % keyLength;
      int sourceChar = source[i];
      int keyChar = key[keyIndex];
      int diff = sourceChar - keyChar;
      // Each char becomes the source char minus the key char at i modulo the key length, moved
      // into range by adding 127 when the result is not positive.
      if (diff <= 0) { diff += 127;
      }
      source[i] = ((char)diff);
    }
    return new String(source);
  }
}
