/*
 * On each change, insertion or removal reported to it, refreshes the dialog's buttons and then
 * rewrites the path field as the current path followed by the sanitized text of the name field.
 * Example: a current path of /home/u/ and a name of notes give /home/u/ plus whatever sanitizeName
 * returns for notes. The three handlers are identical, so every kind of document event has the
 * same effect.
 */
package com.vallaren.ui.dialog;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PathUpdateListener implements DocumentListener {

    private final FileChooserDialog owner;

    PathUpdateListener(FileChooserDialog owner) {
        this.owner = owner;
    }

    public void changedUpdate(DocumentEvent ev) {
        FileChooserDialog.refreshButtons(owner);
        FileChooserDialog.getPathField(owner).setText(new StringBuffer(String.valueOf(FileChooserDialog.getCurrentPath(owner))).append(FileChooserDialog.sanitizeName(owner, FileChooserDialog.getNameField(owner).getText())).toString());
    }

    public void insertUpdate(DocumentEvent ev) {
        FileChooserDialog.refreshButtons(owner);
        FileChooserDialog.getPathField(owner).setText(new StringBuffer(String.valueOf(FileChooserDialog.getCurrentPath(owner))).append(FileChooserDialog.sanitizeName(owner, FileChooserDialog.getNameField(owner).getText())).toString());
    }

    public void removeUpdate(DocumentEvent ev) {
        FileChooserDialog.refreshButtons(owner);
        FileChooserDialog.getPathField(owner).setText(new StringBuffer(String.valueOf(FileChooserDialog.getCurrentPath(owner))).append(FileChooserDialog.sanitizeName(owner, FileChooserDialog.getNameField(owner).getText())).toString());
    }

}
