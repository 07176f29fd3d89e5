/*
 * Renders rows of a project tree in three ways. A group node that is one of the owning TreeFrame's
 * sources, library, imports or dependencies nodes gets a fixed label and a skin icon. An item node
 * is drawn from the resource it holds, and any other value falls to the inherited
 * SkinnedTreeCellRenderer rendering. Selection colours are set first so every path keeps them.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import javax.swing.Icon;
import javax.swing.JTree;

import java.awt.Color;
import java.awt.Component;

class ProjectTreeRenderer extends SkinnedTreeCellRenderer {

    private TreeFrame projectModel;
    private Icon defaultIcon2;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (selected) {
            setOpaque(true);
            setForeground(Color.white);

            if (hasFocus) {
                setBackground(Color.blue.darker());
            }
            else {
                setBackground(Color.gray);
            }
        }
        else {
            setOpaque(false);
            setForeground(Color.black);
        }

        if (value instanceof TreeGroupNode) {
            Icon icon = null;

            String label = null;

            // Compared by identity with each of the owner's four group nodes. A group node that
            // matches none of them gets a fixed label and no icon.
            if (value == TreeFrame.getSourcesNode(projectModel)) {
                label = decode("");
                icon = skin.getIcons().getIcon(decode(""));
            }
            else if (value == TreeFrame.getLibraryNode(projectModel)) {
                label = decode("");
                icon = skin.getIcons().getIcon(decode(""));
            }
            
            else if (value == TreeFrame.getImportsNode(projectModel)) {
                label = decode("");
                icon = skin.getIcons().getIcon(decode(""));
            }
            
            else if (value == TreeFrame.getDependenciesNode(projectModel)) {
                label = decode("");
                icon = skin.getIcons().getIcon(decode(""));
            }
            else {
                label = decode("");
            }

            setIconAndText(icon, label);
        }
        else if (value instanceof TreeItemNode) {
            TreeItemNode node = (TreeItemNode) value;

            // Disabled items skip the resource lookup and show the icon fetched once in the
            // constructor.
            if (node.isEnabled()) {
                Resource item = node.getItem();
                Object item2;
                
                // A directory is passed to the inherited renderer as the root of the node's child
                // model, so the icon is chosen for that root. A file is passed as the Resource
                // itself.
                if (item.isDirectory()) {
                    item2 = node.getChildModel().getRoot();
                }
                else {
                    item2 = item;
                }

                super.getTreeCellRendererComponent(tree, item2, selected, expanded, leaf, row, hasFocus);

                // Reads back the icon that the inherited call just set, then overwrites its text
                // with the node's own label.
                Icon icon = getIcon();
                
                setIconAndText(icon, TreeItemNode.getLabel(node));
                
            }
            else {
                setIconAndText(defaultIcon2, TreeItemNode.getLabel(node));
            }
        }
        else {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        }

        return this;
    }
    
    public ProjectTreeRenderer(TreeFrame owner, MainFrame skin) {
        super(skin);
        this.projectModel = owner;
        this.projectModel = owner;
        // Fetched once and shared by every disabled item row.
        defaultIcon2 = skin.getIcons().getIcon(decode(""));
    }

    // Undoes the per-character key shift applied to the embedded strings.
    private static String decode(String p) {
        // Each character has the key character at the same index, modulo the key length,
        // subtracted from it. A result of zero or below wraps by adding 127, so a difference of -5
        // becomes 122.
        char[] d = p.toCharArray();
        char[] k = "".toCharArray();
        int l = d.length;
        int i = k.length;
        for (int ctr = 0; ctr < l; ctr++) {
            int pos = ctr % i;
            int value = (d[ctr]) - k[pos];
            if (value <= 0) {
                value = 127 + value;
            }
            d[ctr] = (char) value;
        }
        return new String(d);
    }

}
