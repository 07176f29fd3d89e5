/*
 * Action that finds the counterpart of the TreePanel's selected folder and calls the status bar's
 * saveDocument. It passes the counterpart's path, then the folder's path, with both flags true.
 * Without a counterpart nothing happens, and the selection must be an AbstractDirectory.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class LinkBothAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.io.fs.Resource xa = (com.vallaren.io.fs.AbstractDirectory)TreePanel.getSelectedItemStatic(owner);
        com.vallaren.io.fs.Resource xb = TreePanel.findCounterpart(owner, xa);
        if(xb != null) {
            TreePanel.getWorkspace(owner).getStatusBar().saveDocument(xb.getPath(), xa.getPath(), true, true);
        }
    }

    LinkBothAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
