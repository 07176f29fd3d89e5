/*
 * List selection listener that puts into the owning key binding panel's key field the shortcut
 * text the panel gives for the newly selected action row. The field then follows the selection.
 */
package com.vallaren.settings.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionTextUpdater implements ListSelectionListener {
  private final  KeyBindingPanel owner;
  
  public void valueChanged(ListSelectionEvent event) {
    KeyBindingPanel.getKeyField(this.owner).setText(KeyBindingPanel.getShortcutAt(this.owner, KeyBindingPanel.getActionList(this.owner).getSelectedIndex()));
  }

  ListSelectionTextUpdater(KeyBindingPanel owner) {
    this.owner = owner;
  }
}
