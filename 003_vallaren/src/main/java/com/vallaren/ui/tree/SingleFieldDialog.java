/*
 * Edits the search text of a ProjectTreePanel in a modal dialog with one field and a back button.
 * showCentered loads the current text, blocks while the dialog is shown, then writes the field
 * back to the panel. DialogEnterKeyListener receives key presses in the field, and
 * HideSettingsListener receives the back button.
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

class SingleFieldDialog extends JDialog {
    private JTextField textField;
    private final ProjectTreePanel settings;

    public SingleFieldDialog(ProjectTreePanel source, AppContext controller) {
        super(controller, unscramble(""), true);
        settings = source;
        HideSettingsListener backAction = new HideSettingsListener(this);
        // Closing the window only hides it, so the modal show still returns and the text is
        // written back, just as with the back button.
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
        textField = new JTextField(20);
        textField.addKeyListener(new DialogEnterKeyListener(this));
        textField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        strapPlacement.weightx = 1.0;
        strapPlacement.gridx = 1;
        strapPlacement.gridy = 0;
        strapPlacement.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(textField, strapPlacement);
        strapPlacement.gridx = 0;
        strapPlacement.gridy = 1;
        strapPlacement.gridwidth = 2;
        strapPlacement.weightx = 0.0;
        strapPlacement.weighty = 1.0;
        // NONE keeps the back button at its own width even though it spans both columns; weighty 1
        // with a north anchor puts extra height below it.
        strapPlacement.fill = GridBagConstraints.NONE;
        strapPlacement.anchor = GridBagConstraints.NORTH;
        JButton backBtn = new JButton("");
        backBtn.addActionListener(backAction);
        getContentPane().add(backBtn, strapPlacement);
    }

    // Shows the dialog modally and stores the edited text afterwards.
    public void showCentered() {
        pack();
        setLocationRelativeTo(settings.getOwner());
        textField.setText(settings.getSearchText());
        show();
        // Runs only after the modal show returns, and stores the field however the dialog was
        // closed, including an unchanged or empty text.
        settings.setSearchText(textField.getText());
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
}
