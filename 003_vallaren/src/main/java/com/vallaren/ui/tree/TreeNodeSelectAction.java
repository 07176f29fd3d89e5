/*
 * Unlinks the selected tree node by passing the last element of the selection path to
 * ProjectTreePanel.unlinkItem.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class TreeNodeSelectAction extends AbstractAction
{
    private final ProjectTreePanel owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Requires a selection: with none, getSelectionPath returns null and this throws
        // NullPointerException.
        AbstractResource node = (AbstractResource)ProjectTreePanel.getTree(owner).getSelectionPath().getLastPathComponent();
        owner.unlinkItem(node);
    }

    TreeNodeSelectAction(ProjectTreePanel projectTreePanel)
    {
        owner = projectTreePanel;
    }
}
