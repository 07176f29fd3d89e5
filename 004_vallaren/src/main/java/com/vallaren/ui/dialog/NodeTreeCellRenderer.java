/*
 * Renders nodes with its own selection colors. Children of a FolderNode get a fixed label and icon
 * that depend on whether they are the first child. Other nodes go to the icon-based parent
 * renderer.
 */
package com.vallaren.ui.dialog;

public class NodeTreeCellRenderer extends com.vallaren.ui.dialog.IconTreeCellRenderer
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
        // Every value is assumed to be an AbstractTreeNode.
        com.vallaren.tree.AbstractTreeNode node = (com.vallaren.tree.AbstractTreeNode)value;
        // One renderer instance paints every cell, so colors and background painting are reset on
        // each call. Selected with focus gives white text on dark blue, selected without focus
        // white on gray, and unselected black text with no background.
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
        
        if(node.getParent() instanceof com.vallaren.tree.FolderNode)
            {
            javax.swing.Icon icon;
            String text = "";
            // Index 0 marks the first child of its folder; every later sibling shares the second
            // text and icon.
            if(node.getParent().indexOf(node) == 0)
                {
                text = (com.vallaren.ui.dialog.NodeTreeCellRenderer.decodeString(""));

                icon = owner.getIconLibrary().getIcon(decodeString(""));
                }
            else
                {
                text = (com.vallaren.ui.dialog.NodeTreeCellRenderer.decodeString(""));
                icon = owner.getIconLibrary().getIcon(decodeString(""));
                }
            
            setIconText(icon, text);
            }
        else
            {
            // A FolderNode that does not sit inside a folder is shown as text with no icon.
            if(value instanceof com.vallaren.tree.FolderNode)
                {
                setIconText(null, (com.vallaren.ui.dialog.NodeTreeCellRenderer.decodeString("")));
                }
            else
                {
                // All remaining nodes keep the parent renderer's appearance.
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                }
            }
        return this;
        }
    
    public NodeTreeCellRenderer(AppContext owner)
        {
        super(owner);
        }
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
