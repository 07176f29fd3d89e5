/*
 * Forwards every item state change to EntryEditorPanel.commitChanges for its owning panel.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemChangeListener implements ItemListener {
public void itemStateChanged(ItemEvent e) {
  EntryEditorPanel.commitChanges(owner);
}
ItemChangeListener(EntryEditorPanel owner) {
  this.owner = owner;
}
private final EntryEditorPanel owner;
}
