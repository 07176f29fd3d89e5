/*
 * Calls ProfileEditDialog.commitFields on every document event, so insertions, removals and
 * attribute changes all commit the dialog's fields at once.
 */
package com.vallaren.ui.tree;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RefreshOnDocumentEdit implements DocumentListener
{
    private final ProfileEditDialog owner;

    public void changedUpdate(DocumentEvent event) {
        ProfileEditDialog.commitFields(owner);
    }

    public void insertUpdate(DocumentEvent event) {
        ProfileEditDialog.commitFields(owner);
    }

    RefreshOnDocumentEdit(ProfileEditDialog owner) {
        this.owner = owner;
    }

    public void removeUpdate(DocumentEvent event) {
        ProfileEditDialog.commitFields(owner);
    }
}
