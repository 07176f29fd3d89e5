/*
 * Renders rows of a file-oriented JTree by choosing an icon and label from the node's type, then
 * colouring the row by selection and focus. Icons come from the icon registry of the owning
 * TreeModelPanel's context, fetched again on each call. A DocumentView shows no label and a
 * wrapper node shows its wrapped node's name. Caption, Title and Label show their own names, and
 * any other value gets a fixed fallback label and icon.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.Caption;
import com.vallaren.grid.Label;
import com.vallaren.grid.Title;
import com.vallaren.scroll.IconLabel;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;

class FileTreeRenderer extends IconLabel implements TreeCellRenderer {

    private TreeModelPanel fileModel;
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        String label = null;
        Icon icon = null;

        // Looked up on every call instead of being cached in a field.
        IconRegistry icons = TreeModelPanel.getContext(fileModel).getIcons();
        
        // The first matching instanceof branch wins, which matters only for a value of more than
        // one of these types. A DocumentView keeps both a null label and a null icon.
        if (value instanceof DocumentView) {
            label = null;
        }
        else if (value instanceof TreeNodeWrapper) {
            String name = TreeNodeWrapper.getNode((TreeNodeWrapper) value).getName();
            label = name;
            icon = icons.getIcon(decode(""));
        }
        else if (value instanceof Caption) {
            icon = icons.getIcon(decode(""));
            // String.valueOf turns a null name into the text "null" instead of throwing.
            label = new StringBuffer(String.valueOf(((Caption) value).getName())).append("").toString();
        }
        else if (value instanceof Title) {
            icon = icons.getIcon(decode(""));
            label = new StringBuffer(String.valueOf(((Title) value).getName())).append("").toString();
        }
        else if (value instanceof Label) {
            icon = icons.getIcon(decode(""));
            // Unlike the two branches above, a null name passes through here as a null label.
            label = ((Label) value).getName();
        }
        else {
            label = decode("");
            icon = icons.getIcon(decode(""));
        }

        setIconAndText(icon, label);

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
            // The unselected branch also resets the background to white. Because one instance
            // draws every row, this keeps a gray or blue background left by a selected row from
            // carrying over.
            setOpaque(false);
            setForeground(Color.black);
            setBackground(Color.white);
        }

        return this;
    }

    public FileTreeRenderer(TreeModelPanel owner) {
        super();

        this.fileModel = owner;
        this.fileModel = owner;

        setClearIconArea(false);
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
