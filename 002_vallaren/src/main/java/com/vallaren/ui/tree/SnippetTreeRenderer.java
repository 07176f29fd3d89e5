/*
 * Renders JTree rows: the selection state sets the colours first. A LazyTreeModel that is the
 * owning ApplicationWindow's primary or secondary model then gets a fixed label and a skin icon.
 * Any other value goes to the inherited SkinnedTreeCellRenderer rendering. The same component
 * instance is returned for every row.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.LazyTreeModel;
import javax.swing.Icon;
import javax.swing.JTree;

import java.awt.Color;
import java.awt.Component;

class SnippetTreeRenderer extends SkinnedTreeCellRenderer {

    private ApplicationWindow snippetModel;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Colours are set before the value is examined, so both branches below keep them. A
        // focused selection uses a darker blue and an unfocused selection uses gray.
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
            // Unselected rows are transparent, so no background colour is set here.
            setOpaque(false);
            setForeground(Color.black);
        }

        if (value instanceof LazyTreeModel) {
            String label = "";
            Icon icon = null;

            // Matched by identity against the owner's models, not by equals.
            if (value == ApplicationWindow.getPrimaryModel(snippetModel)) {
                label = decode("");
                icon = skin.getIcons().getIcon(decode(""));
            }
            else if (value == ApplicationWindow.getSecondaryModel(snippetModel)) {
                label = decode("");
                icon = skin.getIcons().getIcon(decode(""));
            }

            // A LazyTreeModel that matches neither model still reaches here, with its initial
            // label and a null icon.
            setIconAndText(icon, label);
        }
        else {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        }

        return this;
    }

    public SnippetTreeRenderer(ApplicationWindow owner, MainFrame skin) {
        super(skin);
        this.snippetModel = owner;
        this.snippetModel = owner;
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
