/*
 * Swing action that appends a copy of the selected entry to the end of the panel's entry list and
 * selects that copy. It does nothing when no row is selected.
 */
package com.vallaren.settings.ui;

import com.vallaren.grid.model.Settings;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DuplicateItemAction extends AbstractAction {
    private final ToolEditorPanel panel;

    DuplicateItemAction(ToolEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        int selected = ToolEditorPanel.getEntryList(this.panel).getSelectedIndex();
        if (selected != -1) {
            // The clone is taken before addRow, so the copy comes from the row that was selected
            // and not from the new blank one.
            Settings copy = (Settings) ToolEditorPanel.getEntries(this.panel).getRow(selected).clone();
            ToolEditorPanel.getEntries(this.panel).addRow();
            // The new row is always last: with 3 rows, addRow makes 4, so the copy goes to index
            // 3.
            int insertIndex = ToolEditorPanel.getEntries(this.panel).rowCount() - 1;
            ToolEditorPanel.getEntries(this.panel).setRow(copy, insertIndex);
            ((ConfigListModel) ToolEditorPanel.getEntryList(this.panel).getModel()).fireItemAdded(insertIndex);
            // The list model is told about the row before it is selected.
            ToolEditorPanel.getEntryList(this.panel).setSelectedIndex(insertIndex);
            // After a duplicate there are at least two rows, so removing one is allowed again.
            ToolEditorPanel.getRemoveButton(this.panel).setEnabled(true);
        }
    }
}
