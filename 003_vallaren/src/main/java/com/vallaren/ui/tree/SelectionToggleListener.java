/*
 * Maps the dual-pane toggle to a view mode: selected sets mode 2, unselected sets mode 1, and
 * nothing changes while the toggle model is disabled.
 */
package com.vallaren.ui.tree;


import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionToggleListener implements ItemListener {

	private final DualPaneView owner;

	public void itemStateChanged(ItemEvent e) {
		if (DualPaneView.readToggleModel(owner).isEnabled()) {
			if (DualPaneView.readToggleModel(owner).isSelected()) {
				owner.setMode(2);
			} else {
				owner.setMode(1);
			}
		}
	}

	SelectionToggleListener(DualPaneView owner) {
		this.owner = owner;
	}
}
