package com.vallaren.ui.dialog;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.widgets.tree.EntryTreeNode;
import javax.swing.AbstractAction;
import javax.swing.JTree;

import java.awt.event.ActionEvent;

final class OpenSelectedAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        ArchiveEntry archiveentry = ((EntryTreeNode) ((JTree) ContextPanel.getTreeComponent(owner)).getSelectionPath().getLastPathComponent()).getEntry();
        ContextPanel.getEditorPanel(owner).getSettings().getEditor().open(archiveentry);
    }

    OpenSelectedAction(ContextPanel session) {
        owner = session;
    }
}
