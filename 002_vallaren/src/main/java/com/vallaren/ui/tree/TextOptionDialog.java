/*
 * Modal dialog that edits the tree frame's search text and its read-only flag through a text field
 * and a checkbox. showDialog loads both values from the frame and shows the dialog, which blocks
 * until it is hidden. It then applies the checkbox state and stores the text. Both values are
 * written back however the dialog is hidden.
 */
package com.vallaren.ui.tree;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class TextOptionDialog extends JDialog {

    private JTextField inputField;
    private JCheckBox optionBox;
    private TreeFrame settings;

    public TextOptionDialog(TreeFrame settings, MainFrame parent) {
        super(parent, unscramble(""),
                true);
        this.settings = settings;
        this.settings = settings;
        PanelHideListener hideListener = new PanelHideListener(this);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());
        // Reused for every add, so earlier values such as the insets and the WEST anchor carry
        // into later rows unless changed.
        GridBagConstraints layoutHints = new GridBagConstraints();
        layoutHints.weighty = 0;
        layoutHints.weightx = 0;
        layoutHints.anchor = GridBagConstraints.WEST;
        layoutHints.gridx = 0;
        layoutHints.gridy = 0;
        layoutHints.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(new JLabel(unscramble("")), layoutHints);
        inputField = new JTextField(20);
        inputField.addKeyListener(new EnterKeyDismissListener(this));
        inputField.setCursor(Cursor.getPredefinedCursor(
                Cursor.TEXT_CURSOR));
        // Only the text field gets horizontal weight, so it takes any extra width.
        layoutHints.weightx = 1.0D;
        layoutHints.gridx = 1;
        layoutHints.gridy = 0;
        layoutHints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(inputField, layoutHints);
        optionBox = new JCheckBox(unscramble(""));
        layoutHints.gridx = 0;
        layoutHints.gridy = 1;
        layoutHints.weightx = 0;
        // The checkbox spans both columns and stays left-aligned through the WEST anchor set for
        // the first row.
        layoutHints.gridwidth = 2;
        layoutHints.fill = GridBagConstraints.NONE;
        getContentPane().add(optionBox, layoutHints);
        layoutHints.gridx = 0;
        layoutHints.gridy = 2;
        layoutHints.gridwidth = 2;
        // The bottom row takes the spare height and keeps the button at the top; gridwidth 2 and
        // no fill are still in effect from the checkbox row.
        layoutHints.weighty = 1.0D;
        layoutHints.anchor = GridBagConstraints.NORTH;
        JButton hideButton = new JButton("");
        hideButton.addActionListener(hideListener);
        getContentPane().add(hideButton, layoutHints);
    }

    public void showDialog() {
        pack();
        setLocationRelativeTo(TreeFrame.getProject(settings));
        // Both controls are loaded fresh on each call, so they show the frame's current state.
        optionBox.setSelected(TreeFrame.isReadOnly(settings));
        inputField.setText(TreeFrame.getSearchText(settings));
        show();
        // The read-only flag is applied before the search text is stored.
        TreeFrame.applyReadOnly(settings, optionBox.isSelected());
        TreeFrame.setSearchText(settings, inputField.getText());
    }

    /**
     * Keyed subtraction on each character, with 127 added to any result of zero or less.
     */
    private static String unscramble(String ciphertext) {
        char[] ciphertextChars = ciphertext.toCharArray();
        char[] cipherKey = "".toCharArray();
        int messageLength = ciphertextChars.length;
        int keyLength = cipherKey.length;
        for (int i = 0; i < messageLength; i++) {
            int keyIndex = i % keyLength;
            int plainChar = ciphertextChars[i] - cipherKey[keyIndex];
            if (plainChar <= 0) {
                plainChar += 127;
            }
            ciphertextChars[i] = (char) plainChar;
        }
        return new String(ciphertextChars);
    }
}
