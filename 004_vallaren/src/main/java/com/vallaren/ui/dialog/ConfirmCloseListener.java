/*
 * Window listener that, when the user closes an ItemChooserDialog, fires the dialog's action
 * listener with a null event only while the dialog reports itself selectable; otherwise closing
 * does nothing here.
 */
package com.vallaren.ui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ConfirmCloseListener extends WindowAdapter {
	private final ItemChooserDialog controller;

	public void windowClosing(WindowEvent e) {
		// Fire the dialog's listener if allowed
		if (ItemChooserDialog.isSelectable(controller)) {
			ItemChooserDialog.getActionListener(controller).actionPerformed(null);
		}
	}

	ConfirmCloseListener(ItemChooserDialog c) {
		controller = c;
	}
}
