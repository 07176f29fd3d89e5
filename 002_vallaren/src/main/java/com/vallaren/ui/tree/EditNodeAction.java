/*
 * Action that takes the selected tree resource and the directory held by the third element of its
 * selection path, and passes both to the frame's connect method.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class EditNodeAction extends AbstractAction
{
    EditNodeAction(TreeFrame frame)
    {
        view = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        JTree tree = TreeFrame.expandRoot(view);
        TreePath treepath = tree.getSelectionPath();
        AbstractResource rootnode = (AbstractResource)treepath.getLastPathComponent();
        // Index 2 is the third path element; it must be a TreeItemNode whose item is an
        // AbstractDirectory, or the casts throw.
        TreeItemNode treeitemnode = (TreeItemNode)treepath.getPathComponent(2);
        AbstractDirectory rootnode1 = (AbstractDirectory)treeitemnode.getItem();
        view.connect(rootnode, rootnode1);
    }

    private final TreeFrame view;
}
