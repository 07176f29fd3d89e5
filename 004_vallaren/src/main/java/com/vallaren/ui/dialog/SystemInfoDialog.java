package com.vallaren.ui.dialog;

import com.vallaren.ui.LayeredRootPane;

import javax.swing.JButton;
import javax.swing.JDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Dialog that shows the system information and memory panels
 * 
 */
public class SystemInfoDialog extends JDialog {
    /** The parent context we are associated with */
    private AppContext owner;

    /** Panel that is refreshed each time the dialog is shown */
    private MemoryPanel detailsPanel;

    /**
     * Creates the dialog
     */
    public SystemInfoDialog(AppContext owner) {
        super(owner, decodeString(""), true);
        this.owner = owner;

        // Create the components
        setRootPane(new LayeredRootPane());
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = GridBagConstraints.RELATIVE;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        getContentPane().add(new SystemInfoPanel(this), gc);
        getContentPane().add(detailsPanel = new MemoryPanel(this), gc);
        JButton closeButton = new JButton("");
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        closeButton.addActionListener(new HideComponentListener(this));
        gc.weighty = 0.0;
        getContentPane().add(closeButton, gc);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    public void show() {
        // Reload the details
        refreshDetails();
        pack();

        // Position the dialog relative to the owner
        setLocationRelativeTo(owner);
        super.show();
    }

    /**
     * Reloads the details panel
     */
    private void refreshDetails() {
        detailsPanel.refreshUsage();
    }

    private static String decodeString(String text) {
        char[] source = text.toCharArray();
        char[] key = "".toCharArray();
        int c;
        int p = 0;
        for (int i = 0, len = source.length, l = key.length; i < len; i++) {
            p = i % l;
            c = source[i] - key[p];
            source[i] = (char) ((c <= 0) ? c + 127 : c);
        }
        return new String(source);
    }
}
