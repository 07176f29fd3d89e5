package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ConnectAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.cache2.AbstractResource selp = (com.vallaren.cache2.AbstractResource)TreePanel.getSelectedItemStatic(owner);
        com.vallaren.cache2.AbstractFolder xf = TreePanel.findContainingFolder(owner, selp);
        com.vallaren.cache2.AbstractFolder xl = TreePanel.findLinkedFolder(owner, selp);
        if(xf != null) {
            TreePanel.getNodeFilterStatic(owner).connect(selp, xf);
        } else
        if(xl != null) {
            TreePanel.getNodeFilterStatic(owner).connect(selp, xl);
        }
    }

    ConnectAction(TreePanel owner) {
        this.owner = owner;
    }

    private final TreePanel owner;

}
