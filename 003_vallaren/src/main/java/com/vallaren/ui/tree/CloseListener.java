/*
 * Button listener that hides the owning statistics dialog; it only changes visibility and does not
 * dispose the dialog.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
	
	private final StatsDialog owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.setVisible(false);
	}
	
	CloseListener(final StatsDialog owner) {
		this.owner = owner;
	}
}
