package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class InsertAtSelectionAction extends AbstractAction
{
    private final ProjectTreePanel owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.insertAtSelection();
    }

    InsertAtSelectionAction(ProjectTreePanel projectTreePanel)
    {
        owner = projectTreePanel;
    }
}
