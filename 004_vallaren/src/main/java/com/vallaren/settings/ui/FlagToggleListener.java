/*
 * Item listener that makes the owning entry dialog commit its edits whenever an item is selected
 * or deselected.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FlagToggleListener implements ItemListener {
  private final  EntryEditDialog owner;
  
  FlagToggleListener(EntryEditDialog owner) {
    this.owner = owner;
  }

  public void itemStateChanged(ItemEvent e) {
      EntryEditDialog.commitEdits(this.owner);
  }
}
