/*
 * Item listener that asks the owning entry dialog to commit its edits on every item event it
 * receives.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SettingToggleListener implements ItemListener {
  private final  EntryEditDialog owner;
  
  public void itemStateChanged(ItemEvent e) {
    EntryEditDialog.commitEdits(this.owner);
  }

  SettingToggleListener(EntryEditDialog owner) {
    this.owner = owner;
  }
}
