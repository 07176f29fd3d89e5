package com.vallaren.ui.dialog;

import javax.swing.JRadioButton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ScopeRadioListener implements ItemListener {

	/**
	 * The panel this listener connects two of its components
	 */

	private final FindReplaceDialog owner;

	/**
	 * This method is called when the search radios in @owner have
	 * their state changed, if the operation is to check a radio, then we disable
	 * and enable navigation radios as needed.
	 *
	 * @param    event semantic event
	 */

	public void itemStateChanged(ItemEvent event) {
		if (((JRadioButton) event.getSource()).isSelected()) {
			if (event.getSource() == FindReplaceDialog.getWholeDocumentRadio(owner)) {
				FindReplaceDialog.requestEnableNavigation(owner);
			} else {
				FindReplaceDialog.requestDisableNavigation(owner);
			}
		}
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner window
	 * 			
	 */

	ScopeRadioListener(FindReplaceDialog owner) {
		super();
		this.owner = owner;
	}
}
