/*
 * Edits a copy of the FormatSettings item selected in an EntryListPanel, using a modal dialog of
 * text fields and two check boxes in three titled panels above a button row. The constructor
 * clones the selected item and builds the layout. show copies the copy's values into the widgets
 * through loadFields before display. saveFields, reached through commitFields, writes the widget
 * values back into that same copy. The static accessors let code holding a dialog reference read
 * owner and profile, and the button, document and item listeners are each constructed with this
 * dialog.
 */
package com.vallaren.ui.tree;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.vallaren.format.FormatSettings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class ProfileEditDialog extends JDialog {
    private JLabel hostLabel;
    private JTextField hostField;
    private JLabel portLabel;
    private JTextField portField;
    private JCheckBox autoConfigCheckBox;
    private JCheckBox cacheCheckBox;
    private JLabel userLabel;
    private JTextField userField;
    private JLabel passwordLabel;
    private JTextField passwordField;
    /**
     * Clone of the owner's selected item, not the item itself. loadFields reads it and saveFields
     * overwrites it, and nothing in this class puts it back into the owner's list.
     */
    private FormatSettings profile;
    private JLabel proxyHostLabel;
    private JTextField proxyHostField;
    private JLabel proxyPortLabel;
    private JTextField proxyPortField;
    /**
     * Panel whose item list and items supplied the profile; it is exposed through getOwner.
     */
    private EntryListPanel owner;

    /**
     * The static accessors take the dialog as an argument, so code outside the class can reach
     * private state through a dialog reference.
     */
    static EntryListPanel getOwner(ProfileEditDialog panel) {
        return panel.owner;
    }

    static FormatSettings getProfile(ProfileEditDialog panel) {
        return panel.profile;
    }

    /**
     * Delegates to the private saveFields so outside code can push the widget values into profile.
     */
    static void commitFields(ProfileEditDialog panel) {
        panel.saveFields();
    }

    /**
     * Each pair of fields is filled only when its guard holds; otherwise the pair and its labels
     * are disabled and keep whatever text they already had. The check boxes are always set from
     * profile.flag and profile.enabled.
     */
    private void loadFields() {
        String dlg$$proxyHost = profile.text;
        String dlg$$proxyPort = profile.path;
        String dlg$$host = profile.suffix;
        String dlg$$port = profile.prefix;
        String dlg$$user = profile.comment;
        String dlg$$password = profile.footer;
        boolean dlg$$autoConfig = profile.flag;
        boolean dlg$$cache = profile.enabled;
        // "".equals(...) is null-safe, so a null sourceText counts as non-empty and passes this
        // test. The proxy group then depends only on position not being 2.
        if(!"".equals(profile.sourceText) && profile.position != 2) {
            proxyHostField.setText(dlg$$proxyHost);
            proxyPortField.setText(dlg$$proxyPort);
        } else {
            proxyHostField.setEnabled(false);
            proxyPortField.setEnabled(false);
            proxyHostLabel.setEnabled(false);
            proxyPortLabel.setEnabled(false);
        }
        // The host and port group uses a different guard: label must be non-empty and line must be
        // neither 2 nor 3. For example, line equal to 3 disables the group even when label has
        // text.
        if(!"".equals(profile.label) && profile.line != 2 && profile.line != 3) {
            hostField.setText(dlg$$host);
            portField.setText(dlg$$port);
        } else {
            hostField.setEnabled(false);
            portField.setEnabled(false);
            hostLabel.setEnabled(false);
            portLabel.setEnabled(false);
        }
        // Shares the sourceText test with the proxy group but checks width instead of position, so
        // the two groups can be enabled independently.
        if(!"".equals(profile.sourceText) && profile.width != 2) {
            userField.setText(dlg$$user);
            passwordField.setText(dlg$$password);
        } else {
            userField.setEnabled(false);
            passwordField.setEnabled(false);
            userLabel.setEnabled(false);
            passwordLabel.setEnabled(false);
        }
        autoConfigCheckBox.setSelected(dlg$$autoConfig);
        cacheCheckBox.setSelected(dlg$$cache);
    }

    public ProfileEditDialog(EntryListPanel owner) {
        this.owner = owner;
        this.owner = owner;
        // The selected index is used as is to fetch the item, so an item should be selected before
        // the dialog is built.
        int currentLine = EntryListPanel.getItemList(owner).getSelectedIndex();
        // Cloning keeps edits made through this dialog off the list's own item. getProfile hands
        // out this copy.
        profile = (FormatSettings)EntryListPanel.getItems(owner).getAt(currentLine).clone();
        // The title is the unscrambled prefix, followed by profile.marker and an empty suffix.
        setTitle(new StringBuffer(unscramble("")).append(profile.marker).append("").toString());
        setModal(true);
        getContentPane().setLayout(new GridBagLayout());
        // One constraints object is reused for every add. Each block below reassigns all seven
        // properties it relies on, so no setting carries over from the previous component.
        GridBagConstraints ct = new GridBagConstraints();
        JPanel proxyPanel = new JPanel();
        JPanel serverPanel = new JPanel();
        JPanel clientPanel = new JPanel();
        JPanel actionPanel = new JPanel();

        proxyPanel.setLayout(new GridBagLayout());
        proxyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), unscramble("")));
        proxyHostLabel = new JLabel(unscramble(""));
        proxyPortLabel = new JLabel(unscramble(""));
        proxyHostField = new JTextField();
        proxyHostField.setColumns(5);
        proxyHostField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        proxyPortField = new JTextField();
        proxyPortField.setColumns(5);
        proxyPortField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

        serverPanel.setLayout(new GridBagLayout());
        serverPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), unscramble("")));
        hostLabel = new JLabel(unscramble(""));
        portLabel = new JLabel(unscramble(""));
        hostField = new JTextField();
        hostField.setColumns(5);
        hostField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        portField = new JTextField();
        portField.setColumns(5);
        portField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

        clientPanel.setLayout(new GridBagLayout());
        clientPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), unscramble("")));
        autoConfigCheckBox = new JCheckBox(unscramble(""));
        cacheCheckBox = new JCheckBox(unscramble(""));
        userLabel = new JLabel(unscramble(""));
        passwordLabel = new JLabel(unscramble(""));
        userField = new JTextField();
        userField.setColumns(5);
        userField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        passwordField = new JTextField();
        passwordField.setColumns(5);
        passwordField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

        actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
        actionPanel.add(Box.createHorizontalGlue());
        JButton btnDlg$$ok = new JButton("");
        actionPanel.add(btnDlg$$ok);
        actionPanel.add(Box.createHorizontalStrut(5));
        JButton btnDlg$$cancel = new JButton(unscramble(""));
        actionPanel.add(btnDlg$$cancel);
        actionPanel.add(Box.createHorizontalGlue());
        actionPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Visual order comes from gridy, not from the order of add calls: clientPanel sits at row
        // 0, proxyPanel at row 1, serverPanel at row 2 and actionPanel at row 3.
        ct.anchor = GridBagConstraints.NORTH;
        ct.insets = new Insets(0, 0, 0, 0);
        ct.gridx = 0;
        ct.gridy = 1;
        ct.weightx = 1;
        ct.weighty = 1;
        ct.fill = GridBagConstraints.BOTH;
        getContentPane().add(proxyPanel, ct);

        // Inside each group, labels go in column 0 with weightx 0 and fields in column 1 with
        // weightx 1, so any extra width goes to the fields.
        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 1;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        proxyPanel.add(proxyHostLabel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 1;
        ct.gridy = 1;
        ct.weightx = 1;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.BOTH;
        proxyPanel.add(proxyHostField, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 2;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        proxyPanel.add(proxyPortLabel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 1;
        ct.gridy = 2;
        ct.weightx = 1;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.BOTH;
        proxyPanel.add(proxyPortField, ct);

        ct.anchor = GridBagConstraints.NORTH;
        ct.insets = new Insets(0, 0, 0, 0);
        ct.gridx = 0;
        ct.gridy = 2;
        ct.weightx = 1;
        ct.weighty = 1;
        ct.fill = GridBagConstraints.BOTH;
        getContentPane().add(serverPanel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 1;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        serverPanel.add(hostLabel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 1;
        ct.gridy = 1;
        ct.weightx = 1;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.BOTH;
        serverPanel.add(hostField, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 2;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        serverPanel.add(portLabel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 1;
        ct.gridy = 2;
        ct.weightx = 1;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.BOTH;
        serverPanel.add(portField, ct);

        ct.anchor = GridBagConstraints.NORTH;
        ct.insets = new Insets(0, 0, 0, 0);
        ct.gridx = 0;
        ct.gridy = 0;
        ct.weightx = 1;
        ct.weighty = 1;
        ct.fill = GridBagConstraints.BOTH;
        // Added last but placed at row 0, so the check boxes and the user and password rows appear
        // at the top. The check boxes take column 0 of rows 0 and 1, with no field beside them.
        getContentPane().add(clientPanel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 0;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        clientPanel.add(autoConfigCheckBox, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 1;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        clientPanel.add(cacheCheckBox, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 2;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        clientPanel.add(userLabel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 1;
        ct.gridy = 2;
        ct.weightx = 1;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.BOTH;
        clientPanel.add(userField, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 0;
        ct.gridy = 3;
        ct.weightx = 0;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.VERTICAL;
        clientPanel.add(passwordLabel, ct);

        ct.anchor = GridBagConstraints.WEST;
        ct.insets = new Insets(2, 2, 2, 2);
        ct.gridx = 1;
        ct.gridy = 3;
        ct.weightx = 1;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.BOTH;
        clientPanel.add(passwordField, ct);

        // weighty 0 and fill NONE keep the button row at its preferred size while the three group
        // panels, each with weighty 1, share the extra height. The glue on both sides of the
        // buttons centres them, with a 5-pixel strut between them.
        ct.anchor = GridBagConstraints.NORTH;
        ct.insets = new Insets(0, 0, 0, 0);
        ct.gridx = 0;
        ct.gridy = 3;
        ct.weightx = 1;
        ct.weighty = 0;
        ct.fill = GridBagConstraints.NONE;
        getContentPane().add(actionPanel, ct);

        btnDlg$$ok.addActionListener(new ConfirmSelectionAction(this));
        btnDlg$$cancel.addActionListener(new CancelDialogAction(this));
        // A single document listener instance is shared by all six text fields. The two check
        // boxes get separate item listener classes.
        RefreshOnDocumentEdit dlg$$docListener = new RefreshOnDocumentEdit(this);
        proxyHostField.getDocument().addDocumentListener(dlg$$docListener);
        proxyPortField.getDocument().addDocumentListener(dlg$$docListener);
        hostField.getDocument().addDocumentListener(dlg$$docListener);
        portField.getDocument().addDocumentListener(dlg$$docListener);
        userField.getDocument().addDocumentListener(dlg$$docListener);
        passwordField.getDocument().addDocumentListener(dlg$$docListener);
        autoConfigCheckBox.addItemListener(new RefreshOnItemToggle(this));
        cacheCheckBox.addItemListener(new RefreshOnOptionToggle(this));
    }

    /**
     * Reloads the widgets from profile on every show, then packs and centres the dialog. Because
     * the dialog is modal, super.show blocks until it is hidden.
     */
    public void show() {
        loadFields();
        pack();
        Dimension scrSize = getToolkit().getScreenSize();
        Dimension dlgSize = getPreferredSize();
        // Centres on the screen. For example, a 1920x1080 screen and a 400x300 dialog give x =
        // (1920-400)/2 = 760 and y = (1080-300)/2 = 390.
        setBounds((scrSize.width - dlgSize.width) / 2, (scrSize.height - dlgSize.height) / 2, dlgSize.width, dlgSize.height);
        super.show();
    }

    /**
     * Copies all eight values back into the cloned profile whether or not a field was disabled.
     * Disabled fields therefore contribute the text they currently hold.
     */
    private void saveFields() {
        profile.text = proxyHostField.getText();
        profile.path = proxyPortField.getText();
        profile.suffix = hostField.getText();
        profile.prefix = portField.getText();
        profile.comment = userField.getText();
        profile.footer = passwordField.getText();
        profile.flag = autoConfigCheckBox.isSelected();
        profile.enabled = cacheCheckBox.isSelected();
    }

    /**
     * For each character, subtracts the key character at the same position modulo the key length.
     * Results at or below zero are raised by 127 and then cast back to char.
     */
    private static String unscramble(String scrambledPwd) {
        char[] password = scrambledPwd.toCharArray();
        char[] key = "".toCharArray();
        int passwordLen = password.length;
        int keyLen = key.length;
        for(int i = 0; i < passwordLen; i++) {
            int idx = i % keyLen;
            int v = password[i];
            v -= key[idx];
            if( v <= 0)
                v += 127;
            password[i] = (char)(v);
        }
        return new String(password);
    }

}
