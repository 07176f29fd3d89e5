/*
 * Tree built from an empty array, so it starts with no nodes; it keeps a reference to its panel.
 */
package com.vallaren.ui.dialog;

class EmptyTree extends javax.swing.JTree
    {
    public EmptyTree(LabeledControlPanel owner)
        {
        super(new Object[0]);
        this.owner = owner;
        }
    
    private final LabeledControlPanel owner;
    }
