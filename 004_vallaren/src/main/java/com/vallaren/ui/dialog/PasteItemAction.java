/*
 * Context-panel action that pastes the clipboard into the selected node's path.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class PasteItemAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        Resource node1 = ContextPanel.getSelectedNode(this.owner);
        // Both tests must pass: the node must be readable and findNode must return a node;
        // findNode is not called for unreadable nodes.
        if (node1.isReadable() && ContextPanel.getContext(this.owner).getLicenseManager().getEventLog().findNode(node1) != null) {
            ContextPanel.getContext(this.owner).getClipboard().paste(node1.getPath());
        }
    }

    PasteItemAction(ContextPanel owner) {
        this.owner = owner;
    }
}
