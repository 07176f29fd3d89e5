/*
 * Delegates to saveToSelectedFolder on the owning tree panel, passing no event data along.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SaveToFolderAction extends AbstractAction {
    private final TreePanel owner;

    public void actionPerformed(ActionEvent event) {
       this.owner.saveToSelectedFolder();
    }

    SaveToFolderAction(TreePanel tp) {
       this.owner = tp;
    }
 }
