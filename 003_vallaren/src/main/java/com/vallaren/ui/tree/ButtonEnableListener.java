/*
 * Keeps the dialog's action button enabled only while the dialog accepts the current tree
 * selection, and rechecks this on every selection change.
 */
package com.vallaren.ui.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class ButtonEnableListener implements TreeSelectionListener {
	private final TreeChooserDialog dialog;
	
	ButtonEnableListener(TreeChooserDialog dialog) {
		this.dialog = dialog;
	}

	public void valueChanged(TreeSelectionEvent treeselectionevent) {
		// The event itself is not read; the dialog's own state decides.
		TreeChooserDialog.getActionButton(dialog).setEnabled(TreeChooserDialog.isSelectionAccepted(dialog));
	}
}
