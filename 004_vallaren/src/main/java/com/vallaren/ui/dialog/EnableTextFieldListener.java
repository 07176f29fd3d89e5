package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnableTextFieldListener implements ItemListener {

	/**
	 * The dialog this listener is attached to
	 */

	private final ItemEditDialog owner;

	/**
	 * When the enabled radio is set to selected, the specific primary text is to be
	 * enabled.
	 *
	 * @param    event semantic event
	 */

	public void itemStateChanged(ItemEvent event) {
		if (ItemEditDialog.getEnabledRadio(owner).isSelected()) {
			ItemEditDialog.getValueField(owner).setEnabled(true);
		} else {
			ItemEditDialog.getValueField(owner).setEnabled(false);
		}
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner dialog
	 * 			
	 */

	EnableTextFieldListener(ItemEditDialog owner) {
		super();
		this.owner = owner;
	}
}
