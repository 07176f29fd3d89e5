package com.vallaren.ui.dialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusLostListener implements FocusListener {

	/**
	 * The panel this listener belongs to
	 */

	private final ComboEditorPanel owner;

	/**
	 * Does nothing.
	 */

	public void focusGained(FocusEvent event) {
		;
	}

	/**
	 * When the combo loses keyboard focus, the associated list model must
	 * update its tooltips as well.
	 */

	public void focusLost(FocusEvent event) {
		ComboEditorPanel.getListModel(owner)
		.reapplySelection();
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner combo panel
	 * 			
	 */

	FocusLostListener(ComboEditorPanel owner) {
		super();
		this.owner = owner;
	}
}
