/*
 * Action that appends a clone of the selected entry to the end of the owner's entry collection,
 * tells the list model about the new row and selects it.
 */
package com.vallaren.settings.ui;

import com.vallaren.format.DisplaySettings;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DuplicateEntryAction extends AbstractAction {

  public void actionPerformed(ActionEvent e) {
    // A selected index of -1 means nothing is selected, so there is nothing to copy.
    int index = EntryEditorPanel.getEntryList(owner).getSelectedIndex();
    if(index == -1)
      return;
		// The clone is taken before addItem appends a slot. The slot at itemCount-1 is then
		// overwritten with it.
		DisplaySettings newOptions = (DisplaySettings)EntryEditorPanel.getEntries(owner).getItem(index).clone();
		EntryEditorPanel.getEntries(owner).addItem();
    int newIndex = EntryEditorPanel.getEntries(owner).itemCount()-1;
    EntryEditorPanel.getEntries(owner).setItem(newOptions, newIndex);
    ((EntryListModel)EntryEditorPanel.getEntryList(owner).getModel()).itemInserted(newIndex);
    EntryEditorPanel.getEntryList(owner).setSelectedIndex(newIndex);
    EntryEditorPanel.getRemoveButton(owner).setEnabled(true);
  }
  DuplicateEntryAction(EntryEditorPanel owner) {
    this.owner = owner;
  }
  private final EntryEditorPanel owner;
}
