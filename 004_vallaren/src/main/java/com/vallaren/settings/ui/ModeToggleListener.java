/*
 * Item listener that has the owning entry dialog commit its edits on every item event, ignoring
 * the event's details.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ModeToggleListener implements ItemListener {
  private final  EntryEditDialog owner;
  
  ModeToggleListener(EntryEditDialog owner) {
    this.owner = owner;
  }

  public void itemStateChanged(ItemEvent e) {
      EntryEditDialog.commitEdits(this.owner);

  }
}
