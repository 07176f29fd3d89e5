/*
 * Modal dialog that edits the tree frame's search text through a single text field. showDialog
 * fills the field from the frame and shows the dialog, which blocks until it is hidden. It then
 * stores the field's text back in the frame. However the dialog becomes hidden, the text is
 * written back once show returns.
 */
package com.vallaren.ui.tree;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class TextInputDialog extends JDialog {

    private JTextField inputField;
    private TreeFrame settings;

    public TextInputDialog(TreeFrame settings, MainFrame parent) {
        super(parent, unscramble(""),
                true);
        this.settings = settings;
        this.settings = settings;
        DialogHideListener dialogHidingListener = new DialogHideListener(this);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());
        // One constraints object is changed and reused for each add, so values set for an earlier
        // cell, such as the 3-pixel insets, carry over unless they are reset.
        GridBagConstraints layoutConstraints = new GridBagConstraints();
        layoutConstraints.weighty = 0;
        layoutConstraints.weightx = 0;
        layoutConstraints.anchor = GridBagConstraints.WEST;
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 0;
        layoutConstraints.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(new JLabel(unscramble("")), layoutConstraints);
        inputField = new JTextField(20);
        inputField.addKeyListener(new EnterKeyHideListener(this));
        inputField.setCursor(Cursor.getPredefinedCursor(
                Cursor.TEXT_CURSOR));
        // Only the field has horizontal weight, so it takes any extra width and stretches across
        // it.
        layoutConstraints.weightx = 1.0D;
        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = 0;
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(inputField, layoutConstraints);
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 1;
        // The button row spans both columns; weighty 1 puts spare height in this row, and the
        // NORTH anchor with no fill keeps the button at its natural size at the top.
        layoutConstraints.gridwidth = 2;
        layoutConstraints.weightx = 0;
        layoutConstraints.weighty = 1.0D;
        layoutConstraints.fill = GridBagConstraints.NONE;
        layoutConstraints.anchor = GridBagConstraints.NORTH;
        JButton hideDialogButton = new JButton("");
        hideDialogButton.addActionListener(dialogHidingListener);
        getContentPane().add(hideDialogButton, layoutConstraints);
    }

    public void showDialog() {
        pack();
        // Centres the dialog on the component returned by TreeFrame.getProject.
        setLocationRelativeTo(TreeFrame.getProject(settings));
        inputField.setText(TreeFrame.getSearchText(settings));
        // Blocks here until the dialog is hidden, because it was created modal.
        show();
        TreeFrame.setSearchText(settings, inputField.getText());
    }

    /**
     * Each character minus the key character at i modulo the key length, plus 127 when the result
     * is not positive.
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
