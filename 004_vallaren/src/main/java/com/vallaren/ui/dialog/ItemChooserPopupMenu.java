/*
 * Context menu for the item chooser's tree, rebuilt by each showAt call from the node under the
 * pointer. Group nodes get add and edit entries, nodes deep enough get the two move entries, and
 * every entry runs an action taken from the owning dialog.
 */
package com.vallaren.ui.dialog;

class ItemChooserPopupMenu extends com.vallaren.ui.ScreenAwarePopupMenu
    {
    /**
     * Contents are cleared first so that no entry from the previous popup stays. Any value that is
     * not a GroupNode is treated as a ValueNode.
     */
    public void showAt(javax.swing.tree.TreePath path, int x, int y)
        {
        Object value = path.getLastPathComponent();

        com.vallaren.io.fs.Resource item;
        removeAll();
        if(value instanceof com.vallaren.tree.GroupNode)
            {
            add(addItem);
            add(editItem);
            item = ((com.vallaren.tree.GroupNode)value).getKey();
            // Add and edit are enabled only when the group's key reports isArchive.
            addItem.setEnabled(item.isArchive());
            editItem.setEnabled(item.isArchive());
            add(new javax.swing.JSeparator());
            }
        else
            {
            item = ((com.vallaren.tree.ValueNode)value).getValue();
            }
        
        // A path count of 3 or more means the node sits at least two levels below the root, as in
        // root, group, item. Shallower nodes get no move entries.
        if(path.getPathCount() >= 3)
            {
            add(moveUpItem);
            add(moveDownItem);
            }
        
        
        // Moving requires a parent that is an archive. The flags are set even when the move
        // entries were not added.
        boolean canWrite = (item.getParent() != null) && (item.getParent().isArchive());
        moveUpItem.setEnabled(canWrite);
        moveDownItem.setEnabled(canWrite);
        
        // Positions the popup relative to the dialog's tree and keeps it within the screen.
        showWithinScreen(com.vallaren.ui.dialog.ItemChooserDialog.getTree(context), x, y);
        }
    
    public ItemChooserPopupMenu(com.vallaren.ui.dialog.ItemChooserDialog context)
        {
        this.context = context;
        
        // The entries are created once here and reused on every showAt. They are bound, in order,
        // to the dialog's add, remove, move and duplicate actions.
        addItem = new com.vallaren.ui.StyledMenuItem(
              
                                (decodeString(""))
                
                                        ,com.vallaren.ui.dialog.ItemChooserDialog.getAddAction(context));
        editItem = new com.vallaren.ui.StyledMenuItem(
                
                                (decodeString(""))
                                        ,com.vallaren.ui.dialog.ItemChooserDialog.getRemoveAction(context));
        moveUpItem = new com.vallaren.ui.StyledMenuItem(
                
                                (decodeString(""))
                                        ,com.vallaren.ui.dialog.ItemChooserDialog.getMoveAction(context));
        moveDownItem = new com.vallaren.ui.StyledMenuItem(
                
                                (decodeString(""))
                                        ,com.vallaren.ui.dialog.ItemChooserDialog.getDuplicateAction(context));
        

        }
 
    
    private final com.vallaren.ui.dialog.ItemChooserDialog context;
    
    private com.vallaren.ui.StyledMenuItem addItem;
    private com.vallaren.ui.StyledMenuItem editItem;
    private com.vallaren.ui.StyledMenuItem moveUpItem;
    private com.vallaren.ui.StyledMenuItem moveDownItem;
        
        private static String decodeString(String sa)
            {
            char[] ca = sa.toCharArray();
            char[] key = "".toCharArray();
            int sl = ca.length;
            int kl = key.length;
            int cc;
            for(int si = 0; si < sl; si++)
                {
                cc = (ca[si] - key[si % kl]);
                if(cc <= 0)
                    cc += 127;
                ca[si] = (char)cc;
                }
            return new String(ca);
            }
    }
