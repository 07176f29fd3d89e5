package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SetModeItemListener implements ItemListener {

	/**
	 * The dialog this listener belongs to
	 */

	private final FindReplaceDialog owner;

	/**
	 * Sets the search state of the owner dialog to 1 whenever the item changes.
	 *
	 * @param    event semantic event
	 */

	public void itemStateChanged(ItemEvent event) {
		FindReplaceDialog.setSearchState(owner, 1);
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner window
	 * 			
	 */

	SetModeItemListener(FindReplaceDialog owner) {
		super();
		this.owner = owner;
	}
}
