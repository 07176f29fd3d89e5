/*
 * Item listener that makes the owning entry dialog commit its edits for each selection or
 * deselection event.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SwitchToggleListener implements ItemListener {
  private final  EntryEditDialog owner;
  
  public void itemStateChanged(ItemEvent e) {
      EntryEditDialog.commitEdits(this.owner);
  }

  SwitchToggleListener(EntryEditDialog owner) {
    this.owner = owner;
  }
}
