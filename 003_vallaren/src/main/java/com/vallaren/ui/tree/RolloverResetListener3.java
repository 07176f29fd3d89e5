package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.vallaren.ui.ActionButton;

final class RolloverResetListener3 implements ActionListener {

	private final ActionListener delegate;

	public void actionPerformed(ActionEvent e) {
		delegate.actionPerformed(e);
		((ActionButton) e.getSource()).getModel().setRollover(false);
	}

	RolloverResetListener3(ActionListener delegate) {
		this.delegate = delegate;
	}
}
