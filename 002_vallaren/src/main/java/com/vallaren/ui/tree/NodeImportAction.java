/*
 * Passes the selected tree folder to the node filter's onDependencyAppended, then re-applies the
 * tree's current selection path.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class NodeImportAction extends AbstractAction {
    private final TreePanel owner;

    public void actionPerformed(ActionEvent event) {
       // The cast requires the selected item to be a directory.
       AbstractDirectory folder = (AbstractDirectory)TreePanel.getSelectedItemStatic(this.owner);
       TreePanel.getNodeFilterStatic(this.owner).onDependencyAppended(folder);
       TreePanel.restoreSelection(this.owner, TreePanel.getTree(this.owner).getSelectionPath());
    }

    NodeImportAction(TreePanel tp) {
       this.owner = tp;
    }
 }
