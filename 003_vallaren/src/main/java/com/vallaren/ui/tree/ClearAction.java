package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An action object that causes the selected item to be renamed.
 */
final class ClearAction extends AbstractAction {
	/** The {@code TreeChooserDialog} that owns this action. */
    private final TreeChooserDialog owner;

	/**
	 * Causes the client {@code TreeChooserDialog} object to rename the
	 * selected item.
	 * 
	 * @param evt
	 *            The action event object.
	 * @see TreeChooserDialog#renameSelected
	 */
	public void actionPerformed(ActionEvent evt) {
		owner.renameSelected();
	}
    
    /**
     * Creates a new {@code ClearAction} object and assigns it a {@code
     * TreeChooserDialog} as its owner.
     * 
     * @param owner
     *            The {@code TreeChooserDialog} that is the owner of this
     *            action.
     */
    ClearAction(TreeChooserDialog owner) {
        this.owner = owner;
    }
}
