/*
 * Shows the JVM's heap use as a progress bar with a text line beneath it, inside a titled etched
 * border. Nothing changes until updateMemoryUsage is called, which reads the runtime's memory
 * figures and sets both bar and text in KiB.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class MemoryPanel extends JPanel {

    public MemoryPanel(ConfigDialog configdialog) {

    	model = configdialog;

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));

        setLayout(new GridBagLayout());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.gridx = 0;
        // Column 0 with RELATIVE rows, so each add lands one row below the last, and the bar
        // stretches across the full width.
        gridbagconstraints.gridy = GridBagConstraints.RELATIVE;

        add(memoryBar = new JProgressBar(), gridbagconstraints);

        // The label takes all spare vertical space but is anchored north, so it stays directly
        // under the bar.
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.NONE;

        gridbagconstraints.anchor = GridBagConstraints.NORTH;

        add(memoryLabel = new JLabel(), gridbagconstraints);
    }


    public void updateMemoryUsage() {

        // A collection is requested first, so the free-memory figure read next can include memory
        // that was just reclaimed.
        System.gc();

        long l = Runtime.getRuntime().totalMemory();
        long l1 = l - Runtime.getRuntime().freeMemory();

        // For example, a 65536 KiB total with 16384 KiB free gives a used value of 49152 KiB, so
        // the bar is three quarters full.
        memoryBar.getModel().setMaximum((int) (l / 1024L));
        memoryBar.getModel().setValue((int) (l1 / 1024L));
        memoryLabel.setText(new StringBuffer(String.valueOf(l1 / 1024L)).append(decodeString("")).append(l / 1024L).append(decodeString("")).toString());
    }

    private JProgressBar memoryBar;

    private JLabel memoryLabel;

    private ConfigDialog model;

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(String s) {

        char abyte0[] = s.toCharArray();
        char abyte1[] = "".toCharArray();
        int j = abyte0.length;
        int k = abyte1.length;
        for(int l = 0; l < j; l++){
            int i1 = l % k;
            int j1 = abyte0[l] - abyte1[i1];

            if(j1 <= 0)
                j1 += 127;

            abyte0[l] = (char)j1;
        }

        return new String(abyte0);
    }

}
