/*
 * Context-panel action that copies between two paths, and only when the selected node is a
 * directory.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.Resource;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CopyItemAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent event) {
        Resource node1 = ContextPanel.getSelectedNode(this.owner);
        if (node1.isDirectory()) {
            // The event log's findNode gives the node matching the selection; when it returns null
            // nothing is copied.
            Resource node2 = ContextPanel.getContext(this.owner).getLicenseManager().getEventLog().findNode(node1);
            if (node2 != null) {
                // The found node's path goes first and the selection's path second, with the two
                // flags fixed at false and true.
                ContextPanel.getContext(this.owner).getClipboard().copy(node2.getPath(), node1.getPath(), false, true);
            }
        }
    }

    CopyItemAction(ContextPanel owner) {
        this.owner = owner;
    }
}
