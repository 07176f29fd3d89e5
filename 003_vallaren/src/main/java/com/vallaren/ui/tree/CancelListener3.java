package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3 implements ActionListener {
	
	private final ProgressStatsDialog owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.setVisible(false);
	}
	
	CancelListener3(final ProgressStatsDialog owner) {
		this.owner = owner;
	}
}
