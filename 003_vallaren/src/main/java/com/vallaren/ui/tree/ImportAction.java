package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An action object that starts editing in the dialog.
 */
final class ImportAction extends AbstractAction {
	/** The {@code TreeChooserDialog} that owns this action. */
    private final TreeChooserDialog owner;

	/**
	 * Asks the owner of this action to begin editing.
	 * 
	 * @param e
	 *            The action event object.
	 * @see TreeChooserDialog#beginEditing
	 */
	public void actionPerformed(ActionEvent e) {
		TreeChooserDialog.beginEditing(owner);
	}
    
    /**
     * Creates a new {@code ImportAction} object and assigns it a {@code
     * TreeChooserDialog} as its owner.
     * 
     * @param owner
     *            The {@code TreeChooserDialog} that is the owner of this
     *            action.
     */
    ImportAction(TreeChooserDialog owner) {
        this.owner = owner;
    }
}
