package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ExecuteAction3 extends AbstractAction
{
    private final ProjectTreePanel owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.insertAtSelection();
    }

    ExecuteAction3(ProjectTreePanel projectTreePanel)
    {
        owner = projectTreePanel;
    }
}
