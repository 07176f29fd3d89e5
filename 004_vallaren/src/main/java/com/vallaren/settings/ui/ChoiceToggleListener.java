/*
 * Item listener that has the owning entry dialog commit its edits on each item event, selection or
 * deselection alike.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ChoiceToggleListener implements ItemListener {
  private final  EntryEditDialog owner;
  
  public void itemStateChanged(ItemEvent e) {
    EntryEditDialog.commitEdits(this.owner);
  }

  ChoiceToggleListener(EntryEditDialog owner) {
    this.owner = owner;
  }
}
