package com.vallaren.ui.tree;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CheckBoxSyncListener implements ChangeListener {

	private final ViewOptionsMenu owner;

	public void stateChanged(ChangeEvent e) {
		if (((AbstractButton) ViewOptionsMenu.getFirstCheckBox(owner)).isSelected() != TreeBrowserPanel
				.isSortEnabledOf(ViewOptionsMenu.getSettings(owner))
				|| ((AbstractButton) ViewOptionsMenu.getSecondCheckBox(owner))
						.isSelected() != TreeBrowserPanel
								.isLoadingOf(ViewOptionsMenu.getSettings(owner))) {
			TreeBrowserPanel.setLoadingOf(
					ViewOptionsMenu.getSettings(owner),
					((AbstractButton) ViewOptionsMenu.getSecondCheckBox(owner))
							.isSelected());
			TreeBrowserPanel.setSortEnabledOf(
					ViewOptionsMenu.getSettings(owner),
					((AbstractButton) ViewOptionsMenu.getFirstCheckBox(owner)).isSelected());
			ViewOptionsMenu.getSettings(owner).reloadAsync();
		}
	}

	CheckBoxSyncListener(ViewOptionsMenu owner) {
		this.owner = owner;
	}
}
