package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectAllListener implements ActionListener {
	private final ChoiceDialog panel;

	@Override
	public void actionPerformed(ActionEvent event) {
		for (int i = 0; i < ChoiceDialog.getEntries(this.panel).size(); i++) {
			OptionCheckBox checkbox = (OptionCheckBox) ChoiceDialog.getEntries(this.panel).elementAt(i);
			checkbox.setSelected(false);
		}
	}

	DeselectAllListener(ChoiceDialog parent) {
		this.panel = parent;
	}
}
