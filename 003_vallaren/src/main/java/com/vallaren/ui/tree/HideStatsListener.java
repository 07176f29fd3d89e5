/*
 * Listener that hides the progress statistics dialog when any action fires on it; it only changes
 * visibility.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideStatsListener implements ActionListener {
	
	private final ProgressStatsDialog owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.setVisible(false);
	}
	
	HideStatsListener(final ProgressStatsDialog owner) {
		this.owner = owner;
	}
}
