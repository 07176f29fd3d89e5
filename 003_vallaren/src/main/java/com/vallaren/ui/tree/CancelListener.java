/*
 * On the action, sets the dialog's selected index to 1 through a static helper, then hides and
 * disposes the dialog.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
	private final ChoiceDialog panel;

	@Override
	public void actionPerformed(ActionEvent event) {
		ChoiceDialog.setSelectedIndex(this.panel, 1);
		this.panel.setVisible(false);
		this.panel.dispose();
	}

	CancelListener(ChoiceDialog parent) {
		this.panel = parent;
	}
}
