package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ExclusiveCheckBoxListener implements ItemListener {

	/**
	 * The panel this listener connects two of its components
	 */

	private final FindReplaceDialog owner;

	/**
	 * This method is called when one of the two checkboxes in @owner has
	 * its state changed, if the operation is to check the regex mode box, then we must
	 * disable the whole word search box, and vice-versa.
	 *
	 * @param    event semantic event
	 */

	public void itemStateChanged(ItemEvent event) {
		FindReplaceDialog.getWholeWordCheckBox(owner).setEnabled(!FindReplaceDialog.getRegexCheckBox(owner).isSelected());
		if (FindReplaceDialog.getRegexCheckBox(owner).isSelected()) {
			FindReplaceDialog.getWholeWordCheckBox(owner).setSelected(false);
		}
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner window
	 * 			
	 */

	ExclusiveCheckBoxListener(FindReplaceDialog owner) {
		super();
		this.owner = owner;
	}
}
