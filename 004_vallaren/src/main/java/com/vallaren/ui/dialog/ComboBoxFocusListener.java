/*
 * Window listener for a FindReplaceDialog that puts keyboard focus in the search combo box's
 * editor on each activation and sends the close box to a supplied close action.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ComboBoxFocusListener extends WindowAdapter {
	public void windowOpened(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {
		FindReplaceDialog.getSearchComboBox(host).getEditor().getEditorComponent().requestFocus();
	}

	public void windowClosing(WindowEvent e) {
		// The close action receives null rather than the window event.
		closeAction.actionPerformed(null);
	}

	private final ActionListener closeAction;
	private final FindReplaceDialog host;

	ComboBoxFocusListener(ActionListener l, FindReplaceDialog f) {
		closeAction = l;
		host = f;
	}
}
