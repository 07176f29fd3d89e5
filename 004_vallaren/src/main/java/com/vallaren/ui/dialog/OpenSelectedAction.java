/*
 * An action that opens the resource held by the ContextPanel tree's selected node in the context's
 * editor.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.tree.ValueNode;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenSelectedAction extends AbstractAction {
    private final ContextPanel owner;

    public void actionPerformed(ActionEvent actionevent) {
        // Requires a selection whose last path component is a ValueNode. Its value is the
        // AbstractResource handed to the editor.
        AbstractResource archiveentry = ((ValueNode) ContextPanel.getTree(owner).getSelectionPath().getLastPathComponent()).getValue();
        ContextPanel.getContext(owner).getLicenseManager().getEditor().open(archiveentry);
    }

    OpenSelectedAction(ContextPanel session) {
        owner = session;
    }
}
