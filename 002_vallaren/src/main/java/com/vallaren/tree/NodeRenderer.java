package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.WindowsRootDirectory;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.ZipStreamResource;
import com.vallaren.scroll.IconLabel;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

public class NodeRenderer extends IconLabel implements TreeCellRenderer {
    private Icon folderIcon;
    private Icon specialIcon;
    private Icon fileIcon;
    private Icon leafIcon;
    private Hashtable iconsByType;

    private Icon loadingIcon;
    private String loadingText = "";
    private Icon expandedFolderIcon;
    private Icon expandedSpecialIcon;
    private Icon expandedFileIcon;
    private ResourceManager owner;

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        String text;
        Icon icon;
        if (value instanceof LazyNode) {
            Resource node = ((LazyNode) value).getResource();

            text = node.getName();

            if (node.getParent() instanceof WindowsRootDirectory)
                icon = expanded ? expandedSpecialIcon : specialIcon;
            else if ((node instanceof ZipFileResource) || (node instanceof ZipStreamResource))
                icon = expanded ? expandedFileIcon : fileIcon;
            else
                icon = expanded ? expandedFolderIcon : folderIcon;
        } else if (value instanceof LoadingNode) {
            text = loadingText;
            icon = loadingIcon;
        } else {
            AbstractResource node = (AbstractResource) value;
            text = node.getName();
            icon = leafIcon;

            if (node.getResourceType() != 0) {
                Integer nodeType = new Integer(node.getResourceType());

                if (iconsByType.containsKey(nodeType)) {
                    icon = (Icon) iconsByType.get(nodeType);
                }
            }
        }

        if (selected) {
            setOpaque(true);
            setForeground(Color.white);

            if (hasFocus)
                setBackground(Color.blue.darker());
            else
                setBackground(Color.gray);
        } else {
            setOpaque(false);
            setForeground(Color.black);
        }

        setIconAndText(icon, text);

        return this;
    }

    /**
     * Constructs an instance of this, keeping the given tree manager.
     *
     * @param treeManager  the tree manager
     */
    public NodeRenderer(ResourceManager treeManager) {
        owner = treeManager;

        iconsByType = new Hashtable();
    }

    /**
     * Sets the icon to show for resources with the specified index.
     *
     * @param whichType  the resource index associated with the icon
     * @param icon       the icon to show for that index
     */
    public void setIconForType(int whichType, Icon icon) {
        iconsByType.put(new Integer(whichType), icon);
    }

    /**
     * Sets the icon to show for folder nodes.
     *
     * @param icon  the icon to show for folder nodes
     */
    public void setFolderIcon(Icon icon) {
        folderIcon = icon;
    }

    /**
     * Sets the icon to show for special folder nodes.
     *
     * @param icon  the icon to show for special nodes
     */
    public void setSpecialIcon(Icon icon) {
        specialIcon = icon;
    }

    /**
     * Sets the icon to show for file nodes.
     *
     * @param icon  the icon to show for file nodes
     */
    public void setFileIcon(Icon icon) {
        fileIcon = icon;
    }

    /**
     * Sets the icon to show for leaf nodes.
     *
     * @param icon  the icon to show for leaf nodes
     */
    public void setLeafIcon(Icon icon) {
        leafIcon = icon;
    }

    /**
     * Sets the icon to show for loading placeholder nodes.
     *
     * @param icon  the icon to show for placeholder nodes
     */
    public void setLoadingIcon(Icon icon) {
        loadingIcon = icon;
    }

    /**
     * Sets the text to show for loading placeholder nodes.
     *
     * @param text  the text to show for placeholder nodes
     */
    public void setLoadingText(String text) {
        loadingText = text;
    }

    /**
     * Sets the icon to show for expanded folder nodes.
     *
     * @param icon  the icon to show for expanded folder nodes
     */
    public void setExpandedFolderIcon(Icon icon) {
        expandedFolderIcon = icon;
    }

    /**
     * Sets the icon to show for expanded special folder nodes.
     *
     * @param icon  the icon to show for expanded special folder nodes
     */
    public void setExpandedSpecialIcon(Icon icon) {
        expandedSpecialIcon = icon;
    }

    /**
     * Sets the icon to show for expanded file nodes.
     *
     * @param icon  the icon to show for expanded file nodes
     */
    public void setExpandedFileIcon(Icon icon) {
        expandedFileIcon = icon;
    }
}
