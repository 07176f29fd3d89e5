package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An action that adds a new node to the tree.
 */
final class NewNodeAction extends AbstractAction {
	/** The {@code TreeChooserDialog} that is the owner of this action. */
    private final TreeChooserDialog owner;

	/**
	 * Asks the {@code TreeChooserDialog} object that created this action to
	 * create a new node.
	 * 
	 * @param evt
	 *            The action event object.
	 * @see TreeChooserDialog#addNew
	 */
	public void actionPerformed(ActionEvent evt) {
		owner.addNew();
	}
    
    /**
     * Creates a new {@code NewNodeAction} object and assigns it a {@code
     * TreeChooserDialog} as its owner.
     * 
     * @param owner
     *            The {@code TreeChooserDialog} that is the owner of this
     *            action.
     */
    NewNodeAction(TreeChooserDialog owner) {
        this.owner = owner;
    }
}
