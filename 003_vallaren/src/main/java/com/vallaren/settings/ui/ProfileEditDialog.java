package com.vallaren.settings.ui;

import com.vallaren.grid.model.Settings;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

/**
 * Modal dialog editing the further columns of the profile selected in a {@link ToolEditorPanel}:
 * each launcher's extra argument and its two sizes (compiler: locale, version, path; runner: token,
 * region, owner; tool: email, password, host) and the compiler's two flags (verbose, enabled).
 * It works on a copy; the apply action puts the copy back at the selected index.
 */
public class ProfileEditDialog extends JDialog {
    private final ToolEditorPanel manager;
    private final Settings profile;
    private final JTextField[] fields = new JTextField[9];
    private final JCheckBox verboseBox;
    private final JCheckBox enabledBox;

    static ToolEditorPanel getManager(ProfileEditDialog dialog) { return dialog.manager; }
    static Settings getProfile(ProfileEditDialog dialog) { return dialog.profile; }
    static void commitChanges(ProfileEditDialog dialog) { dialog.storeFields(); }

    public ProfileEditDialog(ToolEditorPanel manager) {
        super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, manager), true);
        this.manager = manager;
        int index = ToolEditorPanel.getEntryList(manager).getSelectedIndex();
        profile = (Settings) ToolEditorPanel.getEntries(manager).getRow(index).clone();
        String[] labels = { "", "", "",
                "", "", "",
                "", "", "" };
        String[] values = { profile.locale, profile.version, profile.path,
                profile.token, profile.region, profile.owner,
                profile.email, profile.password, profile.host };
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 2));
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new JTextField(values[i], 20);
            fields[i].getDocument().addDocumentListener(new EditorDocumentListener(this));
            form.add(new JLabel(labels[i]));
            form.add(fields[i]);
        }
        verboseBox = new JCheckBox("", profile.verbose);
        verboseBox.addItemListener(new VerboseBoxListener(this));
        enabledBox = new JCheckBox("", profile.enabled);
        enabledBox.addItemListener(new EnabledBoxListener(this));
        form.add(verboseBox);
        form.add(enabledBox);
        JPanel buttons = new JPanel();
        JButton okButton = new JButton("");
        okButton.addActionListener(new ApplySelectionAction(this));
        JButton cancelButton = new JButton("");
        cancelButton.addActionListener(new CloseDialogAction(this));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(manager);
    }

    private void storeFields() {
        profile.locale = fields[0].getText();
        profile.version = fields[1].getText();
        profile.path = fields[2].getText();
        profile.token = fields[3].getText();
        profile.region = fields[4].getText();
        profile.owner = fields[5].getText();
        profile.email = fields[6].getText();
        profile.password = fields[7].getText();
        profile.host = fields[8].getText();
        profile.verbose = verboseBox.isSelected();
        profile.enabled = enabledBox.isSelected();
    }
}
