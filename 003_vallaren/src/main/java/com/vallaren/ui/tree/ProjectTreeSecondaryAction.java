package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * Forwards the secondary action to the owning project tree panel.
 **/
final
class ProjectTreeSecondaryAction
    extends AbstractAction
{
    ProjectTreeSecondaryAction(ProjectTreePanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ProjectTreePanel.performSecondaryAction(owner);
    }

    private final ProjectTreePanel owner;
}
