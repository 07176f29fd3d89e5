package com.vallaren.settings.ui;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * An application action that opens the selected item in a
 * {@code ProfileEditDialog}.
 */
final class OpenShortcutAction extends AbstractAction {
	/** The owner of this action object. */
    private final ToolEditorPanel owner;

    /**
     * Creates a new {@code OpenShortcutAction} object and assigns it a
     * {@code ToolEditorPanel} as its owner.
     * 
     * @param owner
     *            The specified {@code ToolEditorPanel} object, which is also
     *            the caller of the constructor.
     */
    OpenShortcutAction(ToolEditorPanel owner) {
    		this.owner = owner;
    }

	/**
	 * Shows a new {@code ProfileEditDialog} if an item is selected in the
	 * owner's list; does nothing otherwise.
	 * 
	 * @param evt
	 *            The action event information.
	 */
	public void actionPerformed(ActionEvent evt) {
		boolean selected = ToolEditorPanel.getEntryList(owner).getSelectedIndex() != -1;
		if (selected) {
			ProfileEditDialog dialog = new ProfileEditDialog(this.owner);
			dialog.show();
		}
	}
}
