/*
 * Shows three Java system properties, read once at construction, in an etched box with a title.
 * Each property gets its own row, with a caption on the left and the value on the right.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class SystemInfoPanel extends JPanel {
    private final EditorDialog host;

    public SystemInfoPanel(EditorDialog host) {
        this.host = host;

        // System.getProperty returns null for an unset key, and the value label then shows no
        // text.
        String firstProperty = System.getProperty(decodeString(""));
        String secondProperty = System.getProperty(decodeString(""));
        String thirdProperty = System.getProperty(decodeString(""));

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                decodeString(""))
                );

        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);

        // One constraints object is reused, so a setting made for one row carries into the next.
        // gridx stays RELATIVE, which places each add in the next column of the current row.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = 0;
        // Both columns share the spare width equally, and the EAST anchor pushes each value to the
        // right edge.
        gc.weightx = 1.0d;
        gc.anchor = GridBagConstraints.WEST;
        add(new JLabel(decodeString("")), gc);
        gc.anchor = GridBagConstraints.EAST;
        add(new JLabel(firstProperty), gc);

        gc.gridy = 1;
        gc.anchor = GridBagConstraints.WEST;
        add(new JLabel(decodeString("")), gc);
        gc.anchor = GridBagConstraints.EAST;
        add(new JLabel(secondProperty), gc);

        gc.gridy = 2;
        // Only the last row gets vertical weight, so it takes all the spare height. The NORTH
        // anchors keep its labels at the top, which keeps the three rows packed together.
        gc.weighty = 1.0d;
        gc.anchor = GridBagConstraints.NORTHWEST;
        add(new JLabel(decodeString("")), gc);
        gc.anchor = GridBagConstraints.NORTHEAST;
        add(new JLabel(thirdProperty), gc);
    }

    // Undoes the character shift applied to the stored string constants.
        private static String decodeString(String ct) {
        char[] ctc = ct.toCharArray();
        char[] keyc = "".toCharArray();

        for (int i = 0, length = ctc.length, ske_length = keyc.length;
                i < length; i++)
        {
            int skey = i % ske_length;
            int decrypted = ctc[i] - keyc[skey];
            // Results at or below zero wrap round by adding 127.
            if (decrypted <= 0)
                decrypted += 127;

            ctc[i] = (char) decrypted;
        }

        return new String(ctc);
    }

}
