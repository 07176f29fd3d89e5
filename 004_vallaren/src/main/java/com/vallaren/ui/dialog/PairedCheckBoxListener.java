package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PairedCheckBoxListener implements ItemListener {

	/**
	 * The dialog this listener belongs to
	 */

	private final FindDialog owner;

	/**
	 * This method is called when one of the two checkboxes in @owner has
	 * its state changed, if the operation is to check the case mode box, then we must
	 * disable the whole word search box, and vice-versa.
	 *
	 * @param    event semantic event
	 */

	public void itemStateChanged(ItemEvent event) {
		FindDialog.getWholeWordBox(owner).setEnabled(!FindDialog.getMatchCaseBox(owner).isSelected());
		if (FindDialog.getMatchCaseBox(owner).isSelected()) {
			FindDialog.getWholeWordBox(owner).setSelected(false);
		}
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner window
	 * 			
	 */

	PairedCheckBoxListener(FindDialog owner) {
		super();
		this.owner = owner;
	}
}
