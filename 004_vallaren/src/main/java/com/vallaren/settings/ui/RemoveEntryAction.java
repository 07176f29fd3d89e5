/*
 * Action that removes the selected entry, provided at least two entries exist. It then renumbers
 * rules whose maxDepth holds an entry index, updates the list model and moves the selection. The
 * remove button is disabled once one entry or fewer is left.
 */
package com.vallaren.settings.ui;

import com.vallaren.format.SearchOptions;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RemoveEntryAction extends AbstractAction {

  public void actionPerformed(ActionEvent e) {
    int removeIndex = EntryEditorPanel.getEntryList(owner).getSelectedIndex();
    if(removeIndex == -1)
      return;
    // With a single entry left nothing is removed, so at least one entry always stays.
    if(EntryEditorPanel.getEntries(owner).itemCount() > 1) {
      boolean isRecurseEntry = false;
      // Looks for any rule whose maxDepth equals the index being removed.
      for(int i = 0; i < EntryEditorPanel.getEntries(owner).ruleCount(); i++) {
        SearchOptions entry = EntryEditorPanel.getEntries(owner).getRule(i);
        if(entry.maxDepth == removeIndex) {
          isRecurseEntry = true;
          break;
        }
      }
      // An entry referenced by another entry is only removed
      // when the owner's selection is empty.
      if(!isRecurseEntry || EntryEditorPanel.getOwner(owner).getDocumentManager().isEmpty()) {
				EntryEditorPanel.getEntries(owner).removeItem(removeIndex);
        // Renumbers rules to match the shorter list. For example, removing index 2 resets a rule
        // at 2 to 0, moves a rule at 5 to 4, and leaves a rule at 1 as it is.
        for(int i = 0; i < EntryEditorPanel.getEntries(owner).ruleCount(); i++) {
          SearchOptions entry = EntryEditorPanel.getEntries(owner).getRule(i);
          if(entry.maxDepth == removeIndex)
            entry.maxDepth = 0;
          else if(entry.maxDepth > removeIndex)
            entry.maxDepth = entry.maxDepth - 1;
        }
        ((EntryListModel)EntryEditorPanel.getEntryList(owner).getModel()).itemRemoved(removeIndex);
        // If the removed entry was the last one, the new last entry is selected. Otherwise the
        // same index now holds the entry that followed.
        if(removeIndex == EntryEditorPanel.getEntries(owner).itemCount())
          EntryEditorPanel.getEntryList(owner).setSelectedIndex(removeIndex-1);
        else
          EntryEditorPanel.getEntryList(owner).setSelectedIndex(removeIndex);
      }
    }
    // Runs even when nothing was removed, so the button state always matches the current count.
    if(EntryEditorPanel.getEntries(owner).itemCount() <= 1)
      EntryEditorPanel.getRemoveButton(owner).setEnabled(false);
  }
  RemoveEntryAction(EntryEditorPanel owner) {
    this.owner = owner;
  }
  private final EntryEditorPanel owner;
}
