/*
 * Action that finds the counterpart of the TreePanel's selected folder and calls the status bar's
 * saveDocument. It passes the counterpart's path, then the folder's path, with flags false and
 * true. When no counterpart is found nothing happens, and the selection must be an
 * AbstractDirectory.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class LinkReverseAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.io.fs.Resource folder = (com.vallaren.io.fs.AbstractDirectory)TreePanel.getSelectedItemStatic(owner);
        com.vallaren.io.fs.Resource counterpart = TreePanel.findCounterpart(owner, folder);
        if(counterpart != null) {
            TreePanel.getWorkspace(owner).getStatusBar().saveDocument(counterpart.getPath(), folder.getPath(), false, true);
        }
    }

    LinkReverseAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
