package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddEntryAction extends AbstractAction {
    private final EntryEditorPanel panel;

    /**
     * Updates the entry list, notifies the list's model about the
     * last entry, selects it and enables the remove button.
     */
    public void actionPerformed(ActionEvent event) {
	EntryEditorPanel.getEntries(panel).addItem();

	// index of the last entry
	int lastEntry = EntryEditorPanel.getEntries(panel).itemCount() - 1;

	// notify the list's model about the last entry

	((EntryListModel) EntryEditorPanel.getEntryList(panel).getModel()).itemInserted(lastEntry);

	// select the last entry
	EntryEditorPanel.getEntryList(panel).setSelectedIndex(lastEntry);

	// the remove button must be enabled
	EntryEditorPanel.getRemoveButton(panel).setEnabled(true);
    }

	AddEntryAction(EntryEditorPanel panel) {
		this.panel = panel;
	}
}
