/*
 * Swing action that, when fired, asks its owning ProjectTreePanel to show properties for the
 * current selection and ignores the event.
 */
package com.vallaren.ui.tree;

final class SecondActionDelegate extends javax.swing.AbstractAction
{
    private final com.vallaren.ui.tree.ProjectTreePanel owner;

    public void actionPerformed (java.awt.event.ActionEvent e)
    {
        com.vallaren.ui.tree.ProjectTreePanel.showSelectedProperties (owner);
    }

    SecondActionDelegate (com.vallaren.ui.tree.ProjectTreePanel owner)
    {
        this.owner = owner;
    }
}
