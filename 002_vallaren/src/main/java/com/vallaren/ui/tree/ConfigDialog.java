package com.vallaren.ui.tree;

import com.vallaren.scroll.CustomRootPane;
import javax.swing.JButton;
import javax.swing.JDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Dialog that shows the system information and memory panels
 * (004's OptionsDialog2 is the same dialog under 004's names).
 */
public class ConfigDialog extends JDialog {
    private MainFrame owner;

    /** Panel that is refreshed each time the dialog is shown */
    private MemoryPanel detailsPanel;

    public ConfigDialog(MainFrame owner) {
        super(owner, "", true);
        this.owner = owner;

        setRootPane(new CustomRootPane());
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = GridBagConstraints.RELATIVE;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        getContentPane().add(new StatusPanel(this), gc);
        getContentPane().add(detailsPanel = new MemoryPanel(this), gc);
        JButton closeButton = new JButton("");
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        closeButton.addActionListener(new HideDialogListener(this));
        gc.weighty = 0.0;
        getContentPane().add(closeButton, gc);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    public void show() {
        detailsPanel.updateMemoryUsage();
        pack();
        setLocationRelativeTo(owner);
        super.show();
    }
}
