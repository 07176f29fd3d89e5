package com.vallaren.ui.dialog;

class ReadyNodeTree extends com.vallaren.tree.NodeTree
    {
    public void updateUI()
        {
        if(ready)
            {
            ContextPanel.beginUpdate(owner);
            super.updateUI();
            ContextPanel.endUpdate(owner);
            }
        else
            super.updateUI();
        }
    
    public ReadyNodeTree(ContextPanel owner, com.vallaren.tree.NodeTreeModel model)
        {
        super(model);
        this.owner = owner;
        ready = false;
        setRootVisible(false);
        ready = true;
        }
    
    private boolean ready;
    private final ContextPanel owner;
        DialogHelper getLogger() { return ContextPanel.getContext(owner).getLogger(); }
    com.vallaren.launcher.LicenseManager getController() { return ContextPanel.getContext(owner).getEnvironment(); }
    }
