/*
 * Asks for a number in a modal dialog that is hidden, not disposed, on close, so one instance can
 * be shown again and again. The field takes a DigitsOnlyDocument. The Enter key and the run button
 * feed the same GoToPageListener, which reaches the host tabs and the field through the static
 * accessors. The quit button goes to a separate close listener.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.DigitsOnlyDocument;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class InputDialog extends JDialog {
    private JTextField inputField;
    private final DocumentTabs host;

    public InputDialog(DocumentTabs source, AppContext controller) {
        super(controller, unscramble(""), true);
        host = source;
        DialogCloseListener3 exitListener = new DialogCloseListener3(this);
        GoToPageListener execListener = new GoToPageListener(this);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints strapPlacement = new GridBagConstraints();
        strapPlacement.weighty = 0.0;
        strapPlacement.weightx = 0.0;
        strapPlacement.anchor = GridBagConstraints.WEST;
        strapPlacement.gridx = 0;
        strapPlacement.gridy = 0;
        strapPlacement.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(new JLabel(unscramble("")), strapPlacement);
        inputField = new JTextField(6);
        inputField.setDocument(new DigitsOnlyDocument());
        // Enter in the field goes through the same listener object as the run button, so both
        // paths act alike.
        inputField.addKeyListener(new EnterKeyAdapter(execListener));
        inputField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        // The constraints object is reused. weightx 1 and horizontal fill let the field take any
        // extra width, while the label column keeps its own size.
        strapPlacement.weightx = 1.0;
        strapPlacement.gridx = 1;
        strapPlacement.gridy = 0;
        strapPlacement.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(inputField, strapPlacement);
        JButton runBtn = new JButton("");
        runBtn.addActionListener(execListener);
        JButton quitBtn = new JButton(unscramble(""));
        quitBtn.addActionListener(exitListener);
        JPanel btnSheet = new JPanel();
        btnSheet.setLayout(new FlowLayout());
        btnSheet.add(runBtn);
        btnSheet.add(quitBtn);
        strapPlacement.gridx = 0;
        strapPlacement.gridy = 2;
        strapPlacement.weightx = 0.0;
        strapPlacement.gridwidth = 2;
        // Row 2 spans both columns; with weighty 1 and a north anchor, extra height collects below
        // the buttons rather than between the rows.
        strapPlacement.weighty = 1.0;
        strapPlacement.anchor = GridBagConstraints.NORTH;
        getContentPane().add(btnSheet, strapPlacement);
    }

    public void showCentered() {
        pack();
        setLocationRelativeTo(host.getOwner());
        // Clears the field before each showing, since the hidden dialog would otherwise keep the
        // previous entry.
        inputField.setText("");
        show();
    }

    // Decodes a string by subtracting a repeating key from each character.
    private static String unscramble(String text) {
	char[] letters = text.toCharArray();
	char[] shift = "".toCharArray();
	int len = letters.length;
	int shiftLen = shift.length;
	for(int i = 0; i < len; i++) {
	    int s = i % shiftLen;
	    int l = letters[i] - shift[s];
	    if(l <= 0) l += 127;
	    letters[i] = (char) l;
	}
	return new String(letters);
    }

    /* Accessors its helper classes use. */
    static DocumentTabs getHost(InputDialog owner) { return owner.host; }
    static JTextField getInputField(InputDialog owner) { return owner.inputField; }
}
