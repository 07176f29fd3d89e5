package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An action that stores the dialog's profile at the selected index and closes
 * the dialog.
 */
final class ApplySelectionAction extends AbstractAction {
	/** The owner of this action object. */
    private final ProfileEditDialog owner;

    /**
     * Creates a new {@code ApplySelectionAction} object and assigns it a
     * {@code ProfileEditDialog} as its owner.
     * 
     * @param owner
     *            The specified {@code ProfileEditDialog} object, which is also
     *            the caller of the constructor.
     */
    ApplySelectionAction(ProfileEditDialog owner) {
        this.owner = owner;
    }

	/**
	 * Stores the dialog's profile in the manager's configurations at the
	 * index selected in the manager's list, then hides the dialog.
	 * 
	 * @param evt
	 *            The specified {@code ActionEvent} object, normally created on
	 *            a button click.
	 */
	public void actionPerformed(ActionEvent evt) {
		int i = ToolEditorPanel.getEntryList(ProfileEditDialog.getManager(owner)).getSelectedIndex();
		ToolEditorPanel.getEntries(ProfileEditDialog.getManager(owner)).setRow(ProfileEditDialog.getProfile(owner), i);
		owner.hide();
	}
}
