/*
 * List selection listener for the owning library panel. On each selection change it first triggers
 * a refresh, then enables the move-up and remove buttons only while some entry is selected. An
 * empty selection gives index -1 and disables both buttons.
 */
package com.vallaren.settings.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionEnabler implements ListSelectionListener {
  private final  LibraryEditorPanel owner;
  
  ListSelectionEnabler(LibraryEditorPanel owner) {
    this.owner = owner;
  }

  public void valueChanged(ListSelectionEvent event) {
      LibraryEditorPanel.triggerRefresh(this.owner);
      LibraryEditorPanel.getMoveUpButton(this.owner).setEnabled(LibraryEditorPanel.getEntryList(this.owner).getSelectedIndex() != -1);
      LibraryEditorPanel.getRemoveButton(this.owner).setEnabled(LibraryEditorPanel.getEntryList(this.owner).getSelectedIndex() != -1);
  }
}
