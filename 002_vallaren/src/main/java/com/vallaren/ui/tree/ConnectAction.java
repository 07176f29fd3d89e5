/*
 * Action that connects the TreePanel's selected resource through the panel's node filter. The
 * containing folder and the source folder are both looked up first. The containing folder is used
 * when present and the source folder is the fallback. When neither is found, nothing happens.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ConnectAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.io.fs.AbstractResource selp = (com.vallaren.io.fs.AbstractResource)TreePanel.getSelectedItemStatic(owner);
        com.vallaren.io.fs.AbstractDirectory xf = TreePanel.findContainingFolder(owner, selp);
        com.vallaren.io.fs.AbstractDirectory xl = TreePanel.findSourceFolder(owner, selp);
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
