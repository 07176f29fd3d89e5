/*
 * Renders every list entry with one reused IconLabel that shows a fixed icon beside the entry's
 * text. The icon is looked up once, in the constructor, from the main window's icon library, so
 * later changes to the library do not reach existing renderers.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.IconLabel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;

class IconListRenderer extends IconLabel implements ListCellRenderer {

    private Icon icon;

    private final ItemListDialog owner;

    public IconListRenderer(final ItemListDialog owner) {
        super();
        this.owner = owner;
        super.setClipLeft(false);
        this.icon = ItemListDialog.getMainWindow(owner).getIconLibrary().getIcon(decodeString(""));
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        // The value is cast to String, so a list model holding any other type throws
        // ClassCastException here.
        super.setIconText(this.icon, (String) value);
        // Both branches set foreground, background and background painting, because the same
        // instance is returned for every cell and state from the previous cell must not carry
        // over.
        if(isSelected) {
            super.setForeground(Color.white);
            super.setBackground(Color.blue.darker());
            super.setPaintBackground(true);
        } else {
            super.setForeground(Color.black);
            super.setBackground(Color.white);
            super.setPaintBackground(false);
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
