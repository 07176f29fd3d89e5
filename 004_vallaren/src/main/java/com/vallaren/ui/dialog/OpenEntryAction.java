/*
 * An action that opens the tree editor's selected item in the editor reached through the frame's
 * license manager.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenEntryAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        // The selected item is cast to AbstractResource, so the selection must be one, or a
        // ClassCastException is thrown.
        AbstractResource archiveentry = (AbstractResource) TreeEditorPanel.getSelectedItem(owner);
        TreeEditorPanel.getFrame(owner).getLicenseManager().getEditor().open(archiveentry);
    }

    OpenEntryAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
