package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An action that closes the current dialog.
 */
final class CloseDialogAction extends AbstractAction {
    /** The owner of this action object. */
    private final ProfileEditDialog owner;

    /**
     * Creates a new {@code CloseDialogAction} object and assigns it a
     * {@link ProfileEditDialog} as its owner.
     * 
     * @param owner
     *            The specified {@code ProfileEditDialog} object, usually the
     *            caller of the constructor.
     */
    CloseDialogAction(ProfileEditDialog owner) {
        this.owner = owner;
    }

	/**
	 * Hides the owner dialog.
	 * 
	 * @param evt
	 *            The specified {@code ActionEvent} object, normally created on
	 *            a button click.
	 */
	public void actionPerformed(ActionEvent evt) {
		owner.hide();
	}
}
