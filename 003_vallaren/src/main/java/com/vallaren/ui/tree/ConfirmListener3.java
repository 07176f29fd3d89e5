package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener3 implements ActionListener {
	private final ChoiceDialog panel;

	@Override
	public void actionPerformed(ActionEvent event) {
		ChoiceDialog.setSelectedIndex(this.panel, 0);
		this.panel.setVisible(false);
		for (int i = 0; i < ChoiceDialog.getEntries(this.panel).size(); i++) {
			OptionCheckBox3 checkbox = (OptionCheckBox3) ChoiceDialog.getEntries(this.panel).elementAt(i);
			if (checkbox.isSelected()) {
				if (!ChoiceDialog.getHost(this.panel).saveTab(checkbox.getIndex())) {
					ChoiceDialog.setSelectedIndex(this.panel, 1);
				}
			}
		}
		this.panel.dispose();
	}

	ConfirmListener3(ChoiceDialog parent) {
		this.panel = parent;
	}
}
