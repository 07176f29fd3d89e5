/*
 * Sends each item selection or deselection to EntryEditorPanel.commitChanges on the owning panel.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemUpdateListener implements ItemListener {
public void itemStateChanged(ItemEvent e) {
  EntryEditorPanel.commitChanges(owner);
}
ItemUpdateListener(EntryEditorPanel owner) {
  this.owner = owner;
}
private final EntryEditorPanel owner;
}
