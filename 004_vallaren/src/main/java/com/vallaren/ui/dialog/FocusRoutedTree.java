package com.vallaren.ui.dialog;

final class FocusRoutedTree extends com.sun.java.swing.JTree
    {
    public java.awt.Component getNextFocusableComponent()
        {
        return TreeHost.getCursor(owner);
        }
    
    FocusRoutedTree(TreeHost owner, com.sun.java.swing.tree.TreeModel model)
        {
        super(model);
        this.owner = owner;
        }
    
    private final TreeHost owner;
    }
