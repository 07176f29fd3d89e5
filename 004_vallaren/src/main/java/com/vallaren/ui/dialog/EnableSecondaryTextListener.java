package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnableSecondaryTextListener implements ItemListener {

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
		if (ItemEditDialog.getSecondCheckBox(owner).isSelected()) {
			ItemEditDialog.getSecondField(owner).setEnabled(true);
			ItemEditDialog.getPickSecondButton(owner).setEnabled(true);
		} else {
			ItemEditDialog.getSecondField(owner).setEnabled(false);
			ItemEditDialog.getPickSecondButton(owner).setEnabled(false);
			ItemEditDialog.getSecondField(owner).setText("");
		}
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owning dialog
	 * 			
	 */

	EnableSecondaryTextListener(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
