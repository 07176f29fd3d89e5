/*
 * Renders list entries as text only, with no icon, through one reused IconLabel whose 12-point
 * plain font is built once in the constructor. Selected entries are white on dark blue with the
 * background painted; all other entries are black with no painted background.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.IconLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

class SearchBoxRenderer extends IconLabel implements ListCellRenderer {

    private final FindDialog owner;

    public SearchBoxRenderer(final FindDialog owner) {
        super(new Font(decodeString("[WilpHz_a"), Font.PLAIN, 12), 0);
        this.owner = owner;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        // The value is cast to String, so non-String entries in the list throw ClassCastException.
        super.setIconText(null, (String) value);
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
