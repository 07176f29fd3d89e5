package com.vallaren.ui.dialog;

class ReadyNodeTree extends com.vallaren.tree.NodeTree
    {
    public void updateUI()
        {
        if(ready)
            {
            TreeView.beginUpdate(owner);
            super.updateUI();
            TreeView.endUpdate(owner);
            }
        else
            super.updateUI();
        }
    
    public ReadyNodeTree(TreeView owner, com.vallaren.tree.NodeTreeModel model)
        {
        super(model);
        this.owner = owner;
        ready = false;
        setRootVisible(false);
        ready = true;
        }
    
    private boolean ready;
    private final TreeView owner;
    }
