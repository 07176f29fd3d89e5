/*
 * Tree whose next focusable component is chosen by ObjectTreePanel.getCursor for the owning panel
 * instead of the default focus order.
 */
package com.vallaren.ui.dialog;

final class FocusRoutedTree extends javax.swing.JTree
    {
    public java.awt.Component getNextFocusableComponent()
        {
        return ObjectTreePanel.getCursor(owner);
        }
    
    FocusRoutedTree(ObjectTreePanel owner, javax.swing.tree.TreeModel model)
        {
        super(model);
        this.owner = owner;
        }
    
    private final ObjectTreePanel owner;
    }
