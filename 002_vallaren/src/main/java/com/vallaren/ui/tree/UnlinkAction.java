/*
 * Action that calls saveAs on the workspace status bar with the path of the TreePanel's selected
 * resource. The counterpart lookup only decides whether to call it: without a counterpart nothing
 * happens, and the counterpart's path is unused.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class UnlinkAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.io.fs.Resource xa = (com.vallaren.io.fs.AbstractResource)TreePanel.getSelectedItemStatic(owner);
        com.vallaren.io.fs.Resource xb = TreePanel.findCounterpart(owner, xa);
        if(xb != null) {
            TreePanel.getWorkspace(owner).getStatusBar().saveAs(xa.getPath());
        }
    }

    UnlinkAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
