/*
 * Window listener that hides the FileChooserDialog when its close box is used, but only while the
 * dialog allows confirmation; otherwise the close is ignored here.
 */
package com.vallaren.ui.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {
	private final FileChooserDialog dialog;

	DialogCloseListener(FileChooserDialog d) {
		dialog = d;
	}

	public void windowClosing(WindowEvent e) {
		// If allowed, hide the dialog
		if (FileChooserDialog.isConfirmAllowed(dialog)) {
			dialog.hide();
		}
	}
}
