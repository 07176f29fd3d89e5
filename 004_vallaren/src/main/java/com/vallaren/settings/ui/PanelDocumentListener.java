/*
 * Routes inserts, removals and attribute changes in a watched document to
 * EntryEditorPanel.commitChanges, so text edits are committed at once.
 */
package com.vallaren.settings.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PanelDocumentListener implements DocumentListener {
PanelDocumentListener(EntryEditorPanel owner) {
  this.owner = owner;
}
public void changedUpdate(DocumentEvent e) {
  EntryEditorPanel.commitChanges(owner);
}
public void insertUpdate(DocumentEvent e) {
  EntryEditorPanel.commitChanges(owner);
}
public void removeUpdate(DocumentEvent e) {
  EntryEditorPanel.commitChanges(owner);
}
private final EntryEditorPanel owner;
}
