/*
 * Swing action that, when fired, asks its owning ProjectTreePanel to open the current selection
 * and ignores the event itself.
 */
package com.vallaren.ui.tree;

final class FirstActionDelegate extends javax.swing.AbstractAction
{
    private final com.vallaren.ui.tree.ProjectTreePanel owner;

    public void actionPerformed (java.awt.event.ActionEvent e)
    {
        com.vallaren.ui.tree.ProjectTreePanel.openSelected (owner);
    }

    FirstActionDelegate (com.vallaren.ui.tree.ProjectTreePanel owner)
    {
        this.owner = owner;
    }
}
