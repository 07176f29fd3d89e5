package com.vallaren.ui.dialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusGainedListener implements FocusListener {

	/**
	 * The panel this listener belongs to
	 */

	private final ComboEditorPanel owner;

	/**
	 * Activates the panel in its settings holder whenever it
	 * receives keyboard focus.
	 */

	public void focusGained(FocusEvent event) {
		owner.getSettings().selectPane(owner);
	}

	/**
	 * Does nothing.
	 */

	public void focusLost(FocusEvent event) {
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner combo panel
	 * 			
	 */

	FocusGainedListener(ComboEditorPanel owner) {
		super();
		this.owner = owner;
	}
}
