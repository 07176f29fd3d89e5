/*
 * Window listener for a FindDialog that moves keyboard focus into the search box's editor
 * component on every activation and hands the close box to a supplied close action with a null
 * event.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class EditorFocusListener extends WindowAdapter {
	public void windowOpened(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {
		FindDialog.getSearchBox(host).getEditor().getEditorComponent().requestFocus();
	}

	public void windowClosing(WindowEvent e) {
		closeAction.actionPerformed(null);
	}

	private final ActionListener closeAction;
	private final FindDialog host;

	EditorFocusListener(ActionListener l, FindDialog f) {
		closeAction = l;
		host = f;
	}
}
