package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An action object that closes the dialog and stores the user's choice (if
 * accepted).
 */
final class ConfirmAction3 extends AbstractAction {
	/** The {@code TreeChooserDialog} that is the owner of this action. */
    private final TreeChooserDialog owner;

	/**
	 * If the selection is accepted, the selected node is stored as the
	 * dialog's result and the dialog is hidden; otherwise a beep is sounded.
	 * 
	 * @param evt
	 *            The action event object.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (TreeChooserDialog.isSelectionAccepted(owner)) {
			TreeChooserDialog.setResult(owner, TreeChooserDialog.getSelectedNode(owner));
			owner.hide();
		} else {
			owner.getToolkit().beep();
		}
	}
    
    /**
     * Creates a new {@code ConfirmAction3} object and assigns it a {@code
     * TreeChooserDialog} object as its owner.
     * 
     * @param owner
     *            The {@code TreeChooserDialog} object that is the dialog this
     *            action is associated with.
     */
    ConfirmAction3(TreeChooserDialog owner) {
        this.owner = owner;
    }
}
