/*
 * Tree cell renderer that reuses one IconLabel and chooses icon and text by the node's runtime
 * type. TreeNodeWrapper shows its wrapped node's text. MarkerNode, ListNode and ArrayTypeRef show
 * their own toString. BaseConsoleView gets neither icon nor text, and any other value gets a fixed
 * label.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.IconLabel;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;

class SimpleTreeRenderer extends IconLabel implements TreeCellRenderer {

    private final ObjectTreePanel owner;

    public SimpleTreeRenderer(final ObjectTreePanel owner) {
        this.owner = owner;
        super.setClipLeft(false);
    }

    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean isSelected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        final Icon icon;
        final String text;
        // The icon library is fetched from the panel's owner on every render call, not cached.
        final IconLibrary il = ObjectTreePanel.getOwner(owner).getIconLibrary();
        // The checks run in order and the first matching type wins. A value that is an instance of
        // more than one of these types takes the earliest branch.
        if (value instanceof BaseConsoleView) {
            icon = null;
            text = null;
        } else if (value instanceof TreeNodeWrapper) {
            final TreeNodeWrapper tnw = (TreeNodeWrapper) value;
            text = TreeNodeWrapper.getNode(tnw).toString();
            icon = il.getIcon(decodeString(""));
        } else if (value instanceof com.vallaren.frame.MarkerNode) {
            icon = il.getIcon(decodeString(""));
            // String.valueOf turns a null toString result into the text "null" instead of
            // throwing.
            text = new StringBuffer(String.valueOf(((com.vallaren.frame.MarkerNode) value).toString())).append("").toString();
        } else if (value instanceof com.vallaren.frame.ListNode) {
            icon = il.getIcon(decodeString(""));
            text = new StringBuffer(String.valueOf(((com.vallaren.frame.ListNode) value).toString())).append("").toString();
        } else if (value instanceof com.vallaren.frame.ArrayTypeRef) {
            icon = il.getIcon(decodeString(""));
            text = ((com.vallaren.frame.ArrayTypeRef)value).toString();
        } else {
            text = decodeString("");
            icon = il.getIcon(decodeString(""));
        }
        super.setIconText(icon, text);
        // A selected cell gets white text, with a dark blue background when hasFocus is true and
        // gray otherwise. An unselected cell resets all three properties, because the label is
        // shared across cells.
        if(isSelected) {
            super.setPaintBackground(true);
            super.setForeground(Color.white);
            if (hasFocus) {
                super.setBackground(Color.blue.darker());
            } else {
                super.setBackground(Color.gray);
            }
        } else {
            super.setPaintBackground(false);
            super.setForeground(Color.black);
            super.setBackground(Color.white);
        }
        return this;
    }

    private static String decodeString(final String in) {

        final char[] str = in.toCharArray();
        final char[] key = "".toCharArray();

        final int iMax = str.length;
        final int jMax = key.length;

        int code;

        for (int i = 0, j; i < iMax; i++) {

            j = i % jMax;
            code = str[i] - key[j];

            if (code <= 0) {
                code += 127;
            }

            str[i] = (char) code;

        }

        return new String(str);

    }

}
