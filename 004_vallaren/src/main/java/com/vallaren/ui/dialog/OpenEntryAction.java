package com.vallaren.ui.dialog;

import com.vallaren.archive.ArchiveEntry;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenEntryAction extends AbstractAction {
    private final TreeEditorPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        ArchiveEntry archiveentry = (ArchiveEntry) TreeEditorPanel.getSelectedItem(owner);
        TreeEditorPanel.getFrame(owner).getSettings().getEditor().open(archiveentry);
    }

    OpenEntryAction(TreeEditorPanel treeeditorpanel) {
        owner = treeeditorpanel;
    }
}
