/*
 * Keeps the view settings in step with two menu check boxes: on a change it compares each box with
 * its setting and, only when one differs, copies both boxes into the settings and reloads
 * asynchronously.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CheckBoxSyncListener implements ChangeListener {

	private final ViewOptionsMenu owner;

	public void stateChanged(ChangeEvent e) {
		// Comparing first means change events that leave both selections as stored trigger no
		// reload.
		if (ViewOptionsMenu.getFirstCheckBox(owner).isSelected() != TreeBrowserPanel
				.isSortEnabledOf(ViewOptionsMenu.getSettings(owner))
				|| ViewOptionsMenu.getSecondCheckBox(owner)
						.isSelected() != TreeBrowserPanel
								.isLoadingOf(ViewOptionsMenu.getSettings(owner))) {
			TreeBrowserPanel.setLoadingOf(
					ViewOptionsMenu.getSettings(owner),
					ViewOptionsMenu.getSecondCheckBox(owner)
							.isSelected());
			TreeBrowserPanel.setSortEnabledOf(
					ViewOptionsMenu.getSettings(owner),
					ViewOptionsMenu.getFirstCheckBox(owner).isSelected());
			ViewOptionsMenu.getSettings(owner).reloadAsync();
		}
	}

	CheckBoxSyncListener(ViewOptionsMenu owner) {
		this.owner = owner;
	}
}
