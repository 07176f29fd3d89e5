/*
 * Item listener that calls the owning entry dialog's commit of edits on every item event, whatever
 * its state.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleStateListener implements ItemListener {
  private final  EntryEditDialog owner;
  
  public void itemStateChanged(ItemEvent e) {
      EntryEditDialog.commitEdits(this.owner);
  }

  ToggleStateListener(EntryEditDialog owner) {
    this.owner = owner;
  }
}
