/*
 * Shows three JVM system properties as labelled rows in a titled etched border. Each row puts a
 * caption on the left and the property's value on the right. A property that is not set yields
 * null, so its value label has no text.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class StatusPanel extends JPanel {

    public StatusPanel(ConfigDialog configdialog) {

    	model = configdialog;

        // All three property values are read once, here, so the panel never reflects later changes
        // to them.
        String s = System.getProperty(decodeString(""));
        String s1 = System.getProperty(decodeString(""));
        String s2 = System.getProperty(decodeString(""));

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));

        setLayout(new GridBagLayout());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();

        // The default gridx is RELATIVE, so within each row the caption goes in column 0 and the
        // value in column 1. Because both cells carry weightx 1, the two columns share extra width
        // equally.
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        add(new JLabel(decodeString("")), gridbagconstraints);
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        add(new JLabel(s), gridbagconstraints);
        gridbagconstraints.gridy = 1;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        add(new JLabel(decodeString("")), gridbagconstraints);
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        add(new JLabel(s1), gridbagconstraints);
        gridbagconstraints.gridy = 2;
        // The last row takes all spare height, and its north anchors keep the three rows packed at
        // the top.
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        add(new JLabel(decodeString("")), gridbagconstraints);
        gridbagconstraints.anchor = GridBagConstraints.NORTHEAST;
        add(new JLabel(s2), gridbagconstraints);
    }

    private ConfigDialog model;

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(String inputString) {

        char abyte0[] = inputString.toCharArray();
        char abyte1[] = "".toCharArray();
        int j = abyte0.length;
        int k = abyte1.length;

        // Each character has the key character at its index modulo the key length subtracted, and
        // any result of zero or below gets 127 added.
        for(int i1 = 0; i1 < j; i1++) {
            int j1 = i1 % k;
            int k1 = abyte0[i1] - abyte1[j1];

            if(k1 <= 0)
                k1 += 127;

            abyte0[i1] = (char)k1;
        }

        return new String(abyte0);
    }




}
