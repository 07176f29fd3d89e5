/*
 * Each item state change of the box, checked or unchecked, commits the dialog's changes at once.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnabledBoxListener implements ItemListener {
    private final ProfileEditDialog dialog;

    public void itemStateChanged(ItemEvent event) {
        ProfileEditDialog.commitChanges(this.dialog);
    }

    EnabledBoxListener(ProfileEditDialog dialog) {
        this.dialog = dialog;
    }
}
