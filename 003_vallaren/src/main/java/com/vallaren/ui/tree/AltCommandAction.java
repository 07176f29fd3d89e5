package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * Forwards the secondary action to the owning project tree panel.
 **/
final
class AltCommandAction
    extends AbstractAction
{
    AltCommandAction(ProjectTreePanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ProjectTreePanel.deleteSelected(owner);
    }

    private final ProjectTreePanel owner;
}
