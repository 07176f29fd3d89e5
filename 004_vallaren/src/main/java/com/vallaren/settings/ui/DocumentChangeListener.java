/*
 * Document listener that calls the owning library panel's save trigger on every text change:
 * inserts, removals and attribute changes. Replacing selected text by typing fires a removal and
 * then an insert, so it gives two calls.
 */
package com.vallaren.settings.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {
  private final  LibraryEditorPanel owner;
  
  public void changedUpdate(DocumentEvent event) {
      LibraryEditorPanel.triggerSave(this.owner);
  }

  public void insertUpdate(DocumentEvent event) {
      LibraryEditorPanel.triggerSave(this.owner);
  }

  DocumentChangeListener(LibraryEditorPanel owner) {
    this.owner = owner;
  }

  public void removeUpdate(DocumentEvent event) {
      LibraryEditorPanel.triggerSave(this.owner);
  }

}
