/*
 * Adds a row to the panel's config table, tells the list model about it, selects the new entry and
 * enables the remove button.
 */
package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class AddConfigAction extends AbstractAction
{
	AddConfigAction(ToolEditorPanel settingsPanel)
	{
		this.settingsPanel = settingsPanel;
	}
	
	public void actionPerformed(ActionEvent ex)
	{
		settingsPanel.configs.addRow();
		
		// rowCount is read after addRow, so it gives the new row's index: 2 rows become 3 and
		// selIndex is 2. The model hears of the row before it is selected.
		int selIndex =
			settingsPanel.configs.rowCount() - 1;
		
		((ConfigListModel)settingsPanel.configList.getModel()).fireItemAdded(selIndex);
		
		settingsPanel.configList.setSelectedIndex(selIndex);
		
		settingsPanel.removeButton.setEnabled(true);
	}
	
	private final ToolEditorPanel settingsPanel;
}
