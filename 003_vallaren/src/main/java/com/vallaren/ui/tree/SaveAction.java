package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An {@code Action} object that deletes the selected item in the dialog.
 */
final class SaveAction extends AbstractAction {
	/** The {@code TreeChooserDialog} that owns this action. */
    private final TreeChooserDialog owner;

	/**
	 * Asks the {@link TreeChooserDialog} object to which this action belongs
	 * to remove the selected item.
	 * 
	 * @param evt
	 *            The action event object.
	 * @see TreeChooserDialog#deleteSelected
	 */
	public void actionPerformed(ActionEvent evt) {
		TreeChooserDialog.deleteSelected(owner);
	}
    
    /**
     * Creates a new {@code SaveAction} object and assigns it a {@code
     * TreeChooserDialog} as its owner.
     * 
     * @param owner
     *            The {@code TreeChooserDialog} that owns this action.
     */
    SaveAction(TreeChooserDialog owner) {
        this.owner = owner;
    }
}
