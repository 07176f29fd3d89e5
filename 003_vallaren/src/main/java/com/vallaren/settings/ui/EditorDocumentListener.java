/*
 * Commits the dialog's changes on every document event, whether text is inserted, removed or an
 * attribute changes, so the dialog follows each edit as it is typed.
 */
package com.vallaren.settings.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class EditorDocumentListener implements DocumentListener {
    private final ProfileEditDialog dialog;

    public void changedUpdate(DocumentEvent event) {
        ProfileEditDialog.commitChanges(this.dialog);
    }

    public void insertUpdate(DocumentEvent event) {
        ProfileEditDialog.commitChanges(this.dialog);
    }

    EditorDocumentListener(ProfileEditDialog dialog) {
        this.dialog = dialog;
    }

    public void removeUpdate(DocumentEvent event) {
        ProfileEditDialog.commitChanges(this.dialog);
    }
}
