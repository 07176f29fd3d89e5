/*
 * Renders each JList entry as an IconLabel that shows the value as text with no icon. Selected
 * entries are white on dark blue and the others are black on white. The label uses a 12-point
 * plain font, and one instance is returned for every cell.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.IconLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

class ListItemRenderer extends IconLabel implements ListCellRenderer {

    private FindDialog itemSource;
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
        // The cast requires every list value to be a String; any other type throws a
        // ClassCastException.
        String label = (String) value;
        setIconAndText(null, label);

        // Unlike the tree renderers, this does not tell focused and unfocused selection apart, so
        // hasFocus is ignored.
        if (selected) {
            setForeground(Color.white);
            setBackground(Color.blue.darker());
            setOpaque(true);
        }
        else {
            setForeground(Color.black);
            setBackground(Color.white);
            setOpaque(false);
        }

        return this;
    }

    public ListItemRenderer(FindDialog owner) {
        super(new Font(decode(""), Font.PLAIN, 12), 0);

        this.itemSource = owner;
        this.itemSource = owner;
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
