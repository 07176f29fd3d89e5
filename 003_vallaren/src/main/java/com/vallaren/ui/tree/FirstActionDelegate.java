package com.vallaren.ui.tree;

final class FirstActionDelegate extends javax.swing.AbstractAction
{
    private final com.vallaren.ui.tree.ViewController owner;

    public void actionPerformed (java.awt.event.ActionEvent e)
    {
        com.vallaren.ui.tree.ViewController.openSelected (owner);
    }

    FirstActionDelegate (com.vallaren.ui.tree.ViewController owner)
    {
        this.owner = owner;
    }
}
