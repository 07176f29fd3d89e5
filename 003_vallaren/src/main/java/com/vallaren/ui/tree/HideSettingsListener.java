/*
 * Action listener that hides its SingleFieldDialog through the dialog's hide method whenever the
 * action fires.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideSettingsListener implements ActionListener {
	private final SingleFieldDialog dialog;

	@Override
	public void actionPerformed(ActionEvent event) {
		this.dialog.hide();
	}

	HideSettingsListener(SingleFieldDialog parent) {
		this.dialog = parent;
	}
}
