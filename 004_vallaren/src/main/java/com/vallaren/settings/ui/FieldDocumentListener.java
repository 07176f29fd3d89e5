/*
 * Sends every document event (insert, remove or attribute change) to EntryEditDialog.commitEdits
 * on the owning dialog, so edits are committed as they are typed.
 */
package com.vallaren.settings.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldDocumentListener implements DocumentListener {
  FieldDocumentListener(EntryEditDialog owner) {
    this.owner = owner;
  }
  public void changedUpdate(DocumentEvent e) {
    EntryEditDialog.commitEdits(owner);
  }
  public void insertUpdate(DocumentEvent e) {
    EntryEditDialog.commitEdits(owner);
  }
  public void removeUpdate(DocumentEvent e) {
    EntryEditDialog.commitEdits(owner);
  }
  private final EntryEditDialog owner;
}
