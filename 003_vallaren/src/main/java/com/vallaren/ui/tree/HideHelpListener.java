/*
 * Action listener that hides its ValueDialog through the dialog's hide method whenever the action
 * fires.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideHelpListener implements ActionListener {
	private final ValueDialog dialog;

	@Override
	public void actionPerformed(ActionEvent event) {
		this.dialog.hide();
	}

	HideHelpListener(ValueDialog parent) {
		this.dialog = parent;
	}
}
