package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 * Forwards the action to the owning project tree panel.
 **/
final
class BeginEditAction
    extends AbstractAction
{
    BeginEditAction(ProjectTreePanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event)
    {
        ProjectTreePanel.beginEditingSelected(owner);
    }

    private final ProjectTreePanel owner;
}
