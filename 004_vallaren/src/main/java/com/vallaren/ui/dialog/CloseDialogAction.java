/*
 * Swing action that hides the given FileChooserDialog when performed, ignoring the event it
 * receives.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CloseDialogAction extends AbstractAction {
	private final FileChooserDialog dialog;

	public void actionPerformed(ActionEvent e) {
		dialog.hide();
	}

	CloseDialogAction(FileChooserDialog d) {
		dialog = d;
	}
}
