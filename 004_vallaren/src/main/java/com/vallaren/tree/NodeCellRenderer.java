/*
 * Draws every tree row with one reused IconLabel. GroupNodes show their key's name and an icon
 * chosen by node state, parent type and resource type. ValueNodes show their value's name and a
 * per-type icon from a cache. Selection changes the colors. Icons come in through the setters, and
 * putIcon fills the type-code cache that ValueNode rows consult.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.WindowsRootDirectory;
import com.vallaren.io.fs.ZipStreamResource;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.checksum.OpenHashTable;
import com.vallaren.ui.IconLabel;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;

public class NodeCellRenderer extends IconLabel implements TreeCellRenderer {
    private Icon leafIcon;
    private Icon folderIcon;
    private Icon itemIcon;
    private Icon columnIcon;
    /**
     * Maps Integer resource type codes to icons; only putIcon adds entries.
     */
    private OpenHashTable iconCache;
    private ResourceManager database;
    private Icon errorIcon;
    private String prefix = "";

    /**
     * These selected variants are shown for expanded groups, not for selected rows.
     */
    private Icon selectedLeafIcon;
    private Icon selectedFolderIcon;
    private Icon selectedItemIcon;

    /**
     * The same component is returned for every cell, so the icon, text, background flag and colors
     * are set on each call; otherwise a row would keep the previous row's look.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
        String text;
        Icon icon;
        if (value instanceof GroupNode) {
            Resource key = ((GroupNode) value).getKey();
            text = key.getName();
            // State 1 overrides everything else and shows errorIcon whether the group is expanded
            // or not. Otherwise a group whose parent is a WindowsRootDirectory uses the folder
            // pair of icons.
            if (((GroupNode) value).getState() == 1) {
                icon = errorIcon;
            }
            else if (key.getParent() instanceof WindowsRootDirectory) {
                if (expanded) {
                    icon = selectedFolderIcon;
                }
                else {
                icon = folderIcon;
                }
            }
            else {
                // Zip resources use the item pair of icons, and all other groups use the leaf
                // pair; expansion picks the selected variant.
                if (key instanceof ZipFileResource || key instanceof ZipStreamResource) {
                    if (expanded) {
                        icon = selectedItemIcon;
                    }
                    else {
                        icon = itemIcon;
                    }
                }
                else {
                    if (expanded) {
                        icon =  selectedLeafIcon;
                    }
                    else {
                        icon = leafIcon;
                    }
                 }
            }
        }
        else if (value instanceof ValueNode) {
            AbstractResource entry = ((ValueNode) value).getValue();
            text = entry.getName();
            icon = columnIcon;
            // Type code 0 always keeps columnIcon. Other codes use a cached icon if putIcon
            // registered one, so after putIcon(5, icon) rows of type 5 show that icon; codes with
            // no entry fall back to columnIcon.
            if (entry.getResourceType() != 0) {
                Integer code = new Integer(entry.getResourceType());
                if (iconCache.containsKey(code)) {
                    icon = (Icon)iconCache.get(code);
                }
            }
        }
        else {
            // Any other node type gets no icon.
            icon = null;
            text = decodeString("");
        }

        // Selected rows paint a background with white text: dark blue while the cell has focus,
        // gray otherwise. Unselected rows paint no background and use black text.
        if (selected) {
            setPaintBackground(true);
            setForeground(Color.white);
            if (hasFocus) {
                setBackground(Color.blue.darker());
            }
            else {
                setBackground(Color.gray);
            }
        }
        else {
            setPaintBackground(false);
            setForeground(Color.black);
        }

        setIconText(icon, text);
	return this;
    }

    public NodeCellRenderer(ResourceManager database) {
        this.database = database;
        iconCache = new OpenHashTable();
    }

    /**
     * Registers the icon shown for ValueNode entries with this type code; code 0 never reads it.
     */
    public void putIcon(int typeCode, Icon icon) {
        iconCache.put(new Integer(typeCode), icon);
    }

    public void setLeafIcon(Icon icon) {
        this.leafIcon = icon;
    }

    public void setFolderIcon(Icon icon) {
        this.folderIcon = icon;
    }

    public void setItemIcon(Icon icon) {
        this.itemIcon = icon;
    }

    public void setColumnIcon(Icon icon) {
        this.columnIcon = icon;
    }

    public void setErrorIcon(Icon icon) {
        this.errorIcon = icon;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSelectedLeafIcon(Icon icon) {
        this.selectedLeafIcon = icon;
    }

    public void setSelectedFolderIcon(Icon icon) {
        this.selectedFolderIcon = icon;
    }

    public void setSelectedItemIcon(Icon icon) {
        this.selectedItemIcon = icon;
    }

    // Shifts each character back by the matching key character.
    private static String decodeString(String s) {
        final int k = 127;
        int k1 = 0;
        int l = 0;
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int i1 = ac.length;
        int j1 = ac1.length;
        for (l = 0; l < i1; l++) {
            k1 = l % j1;
            int j = ac[l] - ac1[k1];
            if (j <= 0) {
                j += k;
            }
            ac[l] = (char) j;
        }

        return new String(ac);
    }
}
