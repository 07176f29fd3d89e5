package com.vallaren.ui.dialog;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickActionAdapter extends MouseAdapter {
	private final ActionListener action;

	public void mouseClicked(MouseEvent e) {
		// If this is a double-click, then fire
		// our action.
		if (e.getClickCount() == 2) {
			action.actionPerformed(null);
		}
	}

	DoubleClickActionAdapter(ActionListener l) {
		action = l;
	}
}
