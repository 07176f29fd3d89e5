/*
 * Shows Java heap use in kilobytes as a progress bar and a text label, one above the other.
 * refresh asks for a garbage collection, then reads total and free memory, and sets the bar's
 * maximum to the total and its value to the used amount.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class MemoryMonitorPanel extends JPanel
{
    private JProgressBar progressBar;
    private JLabel statusLabel;
    private final EditorDialog peer;

    public void refresh()
    {
        // Requesting a collection first lets freeMemory count garbage that can be reclaimed,
        // though the JVM treats the request only as a hint.
        System.gc();
        long init = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        // Example: a total of 268435456 bytes and 67108864 free gives 201326592 used, so the bar
        // runs 196608 of 262144 KB.
        long used = (init - free);
        progressBar.getModel().setMaximum((int) (init / 1024));
        progressBar.getModel().setValue((int) (used / 1024));
        statusLabel.setText((used / 1024) + decode(
                "") + (init / 1024) + decode(""));
    }

    public MemoryMonitorPanel(EditorDialog data)
    {
        peer = data;
        setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(),
                decode("")));
        setLayout(new GridBagLayout());
        GridBagConstraints con = new GridBagConstraints();
        con.weightx = 1.0;
        con.fill = GridBagConstraints.HORIZONTAL;
        con.gridx = 0;
        // RELATIVE gridy stacks each added component below the previous one in one column, with
        // the bar stretched across the width.
        con.gridy = GridBagConstraints.RELATIVE;
        add(progressBar = new JProgressBar(), con);
        // The label takes all spare height and is anchored north, so extra space gathers below it
        // rather than between the bar and the label.
        con.weighty = 1.0;
        con.fill = GridBagConstraints.NONE;
        con.anchor = GridBagConstraints.NORTH;
        add(statusLabel = new JLabel(), con);
    }

    // Shifts each character back by the matching key character, wrapping at 127.
    private static String decode(String confidentialData)
    {
        char[] builder = confidentialData.toCharArray();
        char[] dialog = "".toCharArray();
        int dateOfArrival = builder.length;
        int Listener = dialog.length;
        for (int index = 0; index < dateOfArrival; index++)
        {
            int i = index % Listener;
            int c = builder[index] - dialog[i];
            if (c <= 0)
                c += 127;
            builder[index] = (char) c;
        }
        return new String(builder);
    }
}
