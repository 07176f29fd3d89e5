package com.vallaren.ui.dialog;

import com.vallaren.archive.Node;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class PasteItemAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        Node node1 = ContextPanel.getSelectedNode(this.owner);
        if (node1.isFile() && ContextPanel.getContext(this.owner).getWorkspace().getSelection().findNode(node1) != null) {
            ContextPanel.getContext(this.owner).getClipboard().paste(node1.getPath());
        }
    }

    PasteItemAction(ContextPanel owner) {
        this.owner = owner;
    }
}
