package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnableTextOnSelectListener implements ItemListener {

	/**
	 * The dialog that receives the broadcast.
	 */

	private final ItemEditDialog owner;

	/**
	 * It's useless to enable the text when not selected, so we enable it only
	 * when the checkbox is selected.
	 *
	 * @param    event semantic event
	 */

	public void itemStateChanged(ItemEvent event) {
		if (ItemEditDialog.getCheckedCheckBox(owner).isSelected()) {
			ItemEditDialog.getCheckedValueField(owner).setEnabled(true);
			ItemEditDialog.getPickExtraButton(owner).setEnabled(true);
		} else {
			ItemEditDialog.getCheckedValueField(owner).setEnabled(false);
			ItemEditDialog.getPickExtraButton(owner).setEnabled(false);
			ItemEditDialog.getCheckedValueField(owner).setText("");
		}
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owning dialog
	 * 			
	 */

	EnableTextOnSelectListener(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
