/*
 * Action that forwards to the tree frame's saveToSelectedFolder and ignores the event.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class SaveToProjectFolderAction extends AbstractAction
{
    SaveToProjectFolderAction(TreeFrame view)
    {
        this.view = view;
    }

    public void actionPerformed(ActionEvent action)
    {
        view.saveToSelectedFolder();
    }

    private final TreeFrame view;
}
