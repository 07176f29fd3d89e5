/*
 * Runs the panel's entries through the current model and refreshes the list: a clone goes to
 * applyRows and becomes the panel's configs. The list model is then told which indices were added
 * and which existing ones changed.
 */
package com.vallaren.settings.ui;

import com.vallaren.grid.model.RowList;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

 final class LocateEntriesAction extends AbstractAction {
	
	private final ToolEditorPanel owner;

	public void actionPerformed(ActionEvent e)
    {
      // Last index before the update; with 4 rows it is 3, so rows added by the model are fired
      // from index 4 onward.
      int count = ToolEditorPanel.getEntries(owner).rowCount() - 1;
      RowList clone = (RowList)ToolEditorPanel.getEntries(owner).clone();
      ToolEditorPanel.getHost(owner).getMainController().getCurrentModel().applyRows(clone);
      // Selection moves to the first entry when the applied clone ends up with fewer rows than
      // before.
      if (clone.rowCount() <= count) {
        ToolEditorPanel.getEntryList(owner).setSelectedIndex(0);
      }
      ToolEditorPanel.setConfigs(owner, clone);
      for (int i = count + 1; i < ToolEditorPanel.getEntries(owner).rowCount(); i++) {
        ((ConfigListModel)ToolEditorPanel.getEntryList(owner).getModel()).fireItemAdded(i);
      }
      for (int i = 0; i <= count; i++) {
        ((ConfigListModel)ToolEditorPanel.getEntryList(owner).getModel()).fireRangeChanged(i, i);
      }
      if (ToolEditorPanel.getEntries(owner).rowCount() > 1) {
        ToolEditorPanel.getRemoveButton(owner).setEnabled(true);
      }
    }

	LocateEntriesAction(ToolEditorPanel toolEditorPanel) {
		this.owner = toolEditorPanel;
	}
}
