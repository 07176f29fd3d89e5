/*
 * Renders the context panel's tree. Folders appear as plain text, label nodes as a fixed icon with
 * their name, and other nodes through the icon-based parent renderer. Nodes whose parent is the
 * panel's node model itself show the full path of their group key.
 */
package com.vallaren.ui.dialog;

class SpecialNodeCellRenderer extends com.vallaren.ui.dialog.IconTreeCellRenderer
    {
    public java.awt.Component getTreeCellRendererComponent(
	javax.swing.JTree tree,
	Object value,
	boolean sel,
	boolean expanded,
	boolean leaf,
	int row,
	boolean hasFocus)
        {
        // Selection colors are set on every call because the single renderer instance is reused
        // for all cells.
        if(sel)
            {
            setPaintBackground(true);
            setForeground(java.awt.Color.white);
            if(hasFocus)
                {
                setBackground(java.awt.Color.blue.darker());
                }
            else
                setBackground(java.awt.Color.gray);
            }
        else
            {
            setPaintBackground(false);
            setForeground(java.awt.Color.black);
            }
        
        if(value instanceof com.vallaren.tree.FolderNode)
            {
            setIconText(null, (com.vallaren.ui.dialog.SpecialNodeCellRenderer.decodeString("")));
            }
        else
            {
            if(value instanceof com.vallaren.tree.LabelNode)
                {
                String text = ((com.vallaren.tree.LabelNode)value).getName();
                // defaultIcon is fetched once, in the constructor.
                setIconText(defaultIcon, text);
                }
            else
                {
                javax.swing.Icon icon;
                com.vallaren.tree.GroupNode node;
                   
                // The parent renderer runs first so the icon it picks can be reused below.
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

                boolean isOutermost;
                com.vallaren.tree.AbstractTreeNode folder = 
                    ((com.vallaren.tree.AbstractTreeNode)value).getParent();
                // An identity comparison: only direct children of the panel's node model count as
                // outermost, and those are assumed to be GroupNode instances.
                isOutermost = folder == ContextPanel.getNodeModel(owner);

                if(isOutermost)
                    {
                    node = (com.vallaren.tree.GroupNode)value;
                    icon = getIcon();
                    // Keeps the icon the parent set but replaces the text with the key's path.
                    setIconText(icon, node.getKey().getPath());
                    }
                
                }
            }
        return this;
        }
    
    /**
     * Takes two contexts: owner is the panel whose node model decides the outermost test, and own
     * supplies the icons.
     */
    public SpecialNodeCellRenderer(com.vallaren.ui.dialog.ContextPanel owner, com.vallaren.ui.dialog.AppContext own)
        {
        super(own);
        this.owner = owner;
        defaultIcon = own.getIconLibrary().getIcon(decodeString(""));
        }
    
    private javax.swing.Icon defaultIcon;
    private final com.vallaren.ui.dialog.ContextPanel owner;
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
