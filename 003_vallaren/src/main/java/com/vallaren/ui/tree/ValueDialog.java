/*
 * Builds a modal dialog with a text field and a check box that edit the tree panel's search text
 * and its prompt-on-change flag. display copies both values from the panel into the controls and
 * shows the dialog. Once the modal show returns, it copies whatever the controls then hold back to
 * the panel, and this method has no separate cancel path.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class ValueDialog extends JDialog {

	private final ProjectTreePanel settings;

	private JTextField valueField;

	private JCheckBox checkBox;

	// ********************************************************
	// Constructors
	// ********************************************************

	public ValueDialog(final ProjectTreePanel explorer, final AppContext owner) {
		super(owner, unscramble(""), true);

		this.settings = explorer;

		HideHelpListener hidingListener = new HideHelpListener(this);

		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		final GridBagConstraints constraints = new GridBagConstraints();
		getContentPane().setLayout(new GridBagLayout());

		// One constraints object is reused for every component. Settings carry forward, such as
		// the 3-pixel insets and, from the check-box row on, the two-column width.
		constraints.weighty = 0;
		constraints.weightx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(3, 3, 3, 3);

		getContentPane().add(new JLabel(unscramble("")),
				constraints);

		valueField = new JTextField(20);
		valueField.addKeyListener(new AltDialogEnterKeyListener(this));
		valueField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

		// Only the text field has horizontal weight, so it takes all the extra width in row 0.
		constraints.weightx = 1.0;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(valueField, constraints);

		checkBox = new JCheckBox(unscramble(""));

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.NONE;
		getContentPane().add(checkBox, constraints);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 2;
		// Vertical weight on the last row with a north anchor pushes spare height below the
		// button, which keeps it just under the check box.
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.NORTH;

		AbstractButton closeBtn = new JButton("");
		closeBtn.addActionListener(hidingListener);
		getContentPane().add(closeBtn, constraints);
	}

	// ********************************************************
	// Methods
	// ********************************************************

	public void display() {
		this.pack();
		this.setLocationRelativeTo(ProjectTreePanel.getOwner(settings));

		checkBox.setSelected(ProjectTreePanel.isPromptOnChange(settings));
		valueField.setText(ProjectTreePanel.getSearchText(settings));

		this.show();

		// This runs once the modal show returns, that is, after the dialog has been hidden in any
		// way.
		ProjectTreePanel.setPromptOnChange(settings, checkBox.isSelected());

		ProjectTreePanel.setSearchText(settings, valueField.getText());
	}

	// *****************************************
	// String Unscrambling
	// *****************************************
	private static String unscramble(String enciphered) {
		char[] encipheredArray = enciphered.toCharArray();
		char[] keyArray = "".toCharArray();

		int eLeng = encipheredArray.length;
		int kLeng = keyArray.length;

		// Subtracts the cycling key character from each input character and raises results of zero
		// or less by 127.
		for (int i = 0; i < eLeng; i++) {
			int k = i % kLeng;
			int dec = encipheredArray[i] - keyArray[k];
			if (dec <= 0) {
				dec += 127;
			}
			encipheredArray[i] = (char) dec;
		}

		return new String(encipheredArray);
	}
}
