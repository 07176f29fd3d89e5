package com.vallaren.ui.tree;

final class SecondActionDelegate extends javax.swing.AbstractAction
{
    private final com.vallaren.ui.tree.ViewController owner;

    public void actionPerformed (java.awt.event.ActionEvent e)
    {
        com.vallaren.ui.tree.ViewController.showSelectedProperties (owner);
    }

    SecondActionDelegate (com.vallaren.ui.tree.ViewController owner)
    {
        this.owner = owner;
    }
}
