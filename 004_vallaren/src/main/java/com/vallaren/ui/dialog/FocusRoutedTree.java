package com.vallaren.ui.dialog;

final class FocusRoutedTree extends javax.swing.JTree
    {
    public java.awt.Component getNextFocusableComponent()
        {
        return TreeHost.getCursor(owner);
        }
    
    FocusRoutedTree(TreeHost owner, javax.swing.tree.TreeModel model)
        {
        super(model);
        this.owner = owner;
        }
    
    private final TreeHost owner;
    }
