/*
 * Keeps the dialog's current path in sync with the path field on every key press, release and
 * typed event. The field text is copied, and File.separator is appended when the text does not
 * already end with it. Example: with a separator of /, /home/u becomes /home/u/, while /home/u/
 * stays unchanged. PathUpdateListener later appends the sanitized name to this value. All three
 * handlers run the same steps, so one keystroke repeats them up to three times; the suffix check
 * stops the separator from doubling.
 */
package com.vallaren.ui.dialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

final class PathSeparatorKeyListener implements KeyListener {

    private final FileChooserDialog owner;

    PathSeparatorKeyListener(FileChooserDialog owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent ev) {
        FileChooserDialog.setCurrentPath(owner, FileChooserDialog.getPathField(owner).getText());
        if (!FileChooserDialog.getCurrentPath(owner).endsWith(File.separator)) {
            FileChooserDialog.setCurrentPath(owner, new StringBuffer(String.valueOf(FileChooserDialog.getCurrentPath(owner))).append(File.separator).toString());
        }
    }

    public void keyReleased(KeyEvent ev) {
        FileChooserDialog.setCurrentPath(owner, FileChooserDialog.getPathField(owner).getText());
        if (!FileChooserDialog.getCurrentPath(owner).endsWith(File.separator)) {
            FileChooserDialog.setCurrentPath(owner, new StringBuffer(String.valueOf(FileChooserDialog.getCurrentPath(owner))).append(File.separator).toString());
        }
    }

    public void keyTyped(KeyEvent ev) {
        FileChooserDialog.setCurrentPath(owner, FileChooserDialog.getPathField(owner).getText());
        if (!FileChooserDialog.getCurrentPath(owner).endsWith(File.separator)) {
            FileChooserDialog.setCurrentPath(owner, new StringBuffer(String.valueOf(FileChooserDialog.getCurrentPath(owner))).append(File.separator).toString());
        }
    }

}
