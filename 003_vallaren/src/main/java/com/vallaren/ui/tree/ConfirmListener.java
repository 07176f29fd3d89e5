package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
	private final ChoiceDialog panel;

	@Override
	public void actionPerformed(ActionEvent event) {
		ChoiceDialog.setSelectedIndex(this.panel, 0);
		this.panel.setVisible(false);
		for (int i = 0; i < ChoiceDialog.getEntries(this.panel).size(); i++) {
			OptionCheckBox checkbox = (OptionCheckBox) ChoiceDialog.getEntries(this.panel).elementAt(i);
			if (checkbox.isSelected()) {
				ChoiceDialog.getHost(this.panel).applySelectedOption(checkbox.getIndex());
			}
		}
		this.panel.dispose();
	}

	ConfirmListener(ChoiceDialog parent) {
		this.panel = parent;
	}
}
