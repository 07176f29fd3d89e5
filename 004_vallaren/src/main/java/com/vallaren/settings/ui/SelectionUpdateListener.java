/*
 * Reloads the owning EntryEditorPanel's entry display through refreshEntry whenever the list
 * selection changes.
 */
package com.vallaren.settings.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionUpdateListener implements ListSelectionListener {
SelectionUpdateListener(EntryEditorPanel owner) {
  this.owner = owner;
}
public void valueChanged(ListSelectionEvent e) {
  EntryEditorPanel.refreshEntry(owner);
}
private final EntryEditorPanel owner;
}
