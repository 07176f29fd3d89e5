/*
 * Swing action that removes the selected entry while keeping at least one row in the list. It then
 * moves the selection to a row that still exists. The remove button is disabled once one row or
 * fewer is left.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RemoveSelectedEntryAction extends AbstractAction {
    private final ToolEditorPanel panel;

    RemoveSelectedEntryAction(ToolEditorPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        int selected = ToolEditorPanel.getEntryList(this.panel).getSelectedIndex();
        if (selected != -1) {
            // The last remaining row is never removed.
            if (ToolEditorPanel.getEntries(this.panel).rowCount() > 1) {
                ToolEditorPanel.getEntries(this.panel).removeRow(selected);
                ((ConfigListModel) ToolEditorPanel.getEntryList(this.panel).getModel()).fireItemRemoved(selected);
                // If the removed row was the last one, the previous row is selected: with 3 rows,
                // removing index 2 leaves 2 rows, so index 1 is selected. Otherwise the row that
                // moved up into the same index is selected.
                if (selected == ToolEditorPanel.getEntries(this.panel).rowCount()) {
                    ToolEditorPanel.getEntryList(this.panel).setSelectedIndex(selected - 1);
                } else {
                    ToolEditorPanel.getEntryList(this.panel).setSelectedIndex(selected);
                }
            }

            // This check runs even when nothing was removed, so a list with a single row also gets
            // its button disabled.
            if (ToolEditorPanel.getEntries(this.panel).rowCount() <= 1) {
                ToolEditorPanel.getRemoveButton(this.panel).setEnabled(false);
            }
        }
    }
}
