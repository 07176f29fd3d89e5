package com.vallaren.ui.tree;

import com.sun.java.swing.AbstractButton;
import com.sun.java.swing.event.TreeSelectionEvent;
import com.sun.java.swing.event.TreeSelectionListener;

final class ButtonEnableListener implements TreeSelectionListener {
	private final TreeChooserDialog dialog;
	
	ButtonEnableListener(TreeChooserDialog dialog) {
		this.dialog = dialog;
	}

	public void valueChanged(TreeSelectionEvent treeselectionevent) {
		((AbstractButton) TreeChooserDialog.getActionButton(dialog)).setEnabled(TreeChooserDialog.isSelectionAccepted(dialog));
	}
}
