/*
 * Closes the dialog as a cancel. The cancelled flag is set before hide, so code that reads it
 * after hiding sees true.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogAction implements ActionListener {
	private final TreeChooserDialog dialog;
	
	public void actionPerformed(ActionEvent actionevent) {
		TreeChooserDialog.setCancelled(dialog, true);
		dialog.hide();
	}

	HideDialogAction(TreeChooserDialog owner) {
		dialog = owner;
	}
}
