/*
 * Action that hands the resource at the end of the tree's current selection path to the frame's
 * clearFile method.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class RemoveNodeAction extends AbstractAction
{
    RemoveNodeAction(TreeFrame frame)
    {
        view = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        JTree tree = TreeFrame.expandRoot(view);
        TreePath treepath = tree.getSelectionPath();
        // The selected node must be an AbstractResource, or the cast throws.
        AbstractResource rootnode = (AbstractResource)treepath.getLastPathComponent();
        view.clearFile(rootnode);
    }

    private final TreeFrame view;
}
