package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class LinkAppendAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.cache2.AbstractEntry folder = (com.vallaren.cache2.AbstractFolder)TreePanel.getSelectedItemStatic(owner);
        com.vallaren.cache2.AbstractEntry counterpart = TreePanel.findCounterpart(owner, folder);
        if(counterpart != null) {
            TreePanel.getWorkspace(owner).getStatusBar().linkPaths(counterpart.getPath(), folder.getPath(), true, false);
        }
    }

    LinkAppendAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
