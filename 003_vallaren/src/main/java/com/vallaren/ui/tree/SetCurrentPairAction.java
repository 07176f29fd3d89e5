/*
 * Sets the project tree's current pair from the selected path: the selected node itself, and the
 * directory behind the path's third element.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;

final class SetCurrentPairAction extends AbstractAction
{
    private final ProjectTreePanel owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TreePath path2 = ProjectTreePanel.getTree(owner).getSelectionPath();
        // Needs a selection at least three levels deep. With no selection, path2 is null and this
        // throws NullPointerException; with a shorter path, getPathComponent throws
        // IllegalArgumentException.
        AbstractResource node = (AbstractResource)path2.getLastPathComponent();
        GroupNode categoryNode = (GroupNode)path2.getPathComponent(1);
        // Elements 1 and 2 must be a GroupNode and an EntryNode, and the entry's node must be an
        // AbstractDirectory, or a cast fails.
        EntryNode toolNode = (EntryNode)path2.getPathComponent(2);
        owner.setCurrentPair(node, (AbstractDirectory)toolNode.getNode());
    }

    SetCurrentPairAction(ProjectTreePanel projectTreePanel)
    {
        owner = projectTreePanel;
    }
}
