/*
 * Node tree that wraps look-and-feel updates in refresh calls on its ContextPanel, but only once
 * construction has finished.
 */
package com.vallaren.ui.dialog;

class ReadyNodeTree extends com.vallaren.tree.NodeTree
    {
    /**
     * JTree's constructor calls updateUI before owner is assigned. While ready is false, only the
     * plain update runs and the panel is never touched.
     */
    public void updateUI()
        {
        if(ready)
            {
            ContextPanel.refreshAfterChange(owner);
            super.updateUI();
            ContextPanel.refreshNodes(owner);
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
        /**
         * Shortcuts to the dialog helper and the license manager of the panel's context.
         */
        DialogHelper getLogger() { return ContextPanel.getContext(owner).getDialogHelper(); }
    com.vallaren.launcher.LicenseManager getController() { return ContextPanel.getContext(owner).getLicenseManager(); }
    }
