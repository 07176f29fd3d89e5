/*
 * Removes the selected item node from its parent group in the frame's tree, then tells the frame
 * its state changed.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class ApplyNodeSelectionAction extends AbstractAction {
    private final TreeFrame owner;

    public void actionPerformed(ActionEvent event) {
       TreePath path = TreeFrame.expandRoot(this.owner).getSelectionPath();
       // The group is the second-to-last path component, so the selection must be an item sitting
       // directly under a group.
       TreeGroupNode groupNode = (TreeGroupNode)path.getPathComponent(path.getPathCount() - 2);
       TreeItemNode itemNode = (TreeItemNode)path.getPathComponent(path.getPathCount() - 1);
       groupNode.removeNode(itemNode);
       this.owner.notifyStateChanged();
    }

    ApplyNodeSelectionAction(TreeFrame tf) {
       this.owner = tf;
    }
 }
