/*
 * Confirm handler for FileChooserDialog: it stores the current path, the chosen radio value and
 * the file-list index as settings overrides, then hides the dialog only if validateSelection
 * accepts the entered values.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ConfirmAction extends AbstractAction
{
	public void actionPerformed(ActionEvent actionevent)
	{
		com.vallaren.convert.color.TypedSettings propertystore = registry.getLicenseManager().getSettings();
		// The overrides are written before validation, so they stay set even when the dialog
		// remains open.
		propertystore.setOverride(decrypt(""), (Object)FileChooserDialog.getCurrentPath(dialog));
		// Stays 0 when no button is selected; if more than one reports selected, the last in
		// component order wins. Every component of the list panel must be a ValueRadioButton, or
		// the cast throws.
		int i = 0;
		for(int j = 0; j < FileChooserDialog.getListPanel(dialog).getComponentCount(); j++)
		{
			ValueRadioButton valueradiobutton = (ValueRadioButton)FileChooserDialog.getListPanel(dialog).getComponent(j);
			if(valueradiobutton.isSelected())
				i = ValueRadioButton.getValue(valueradiobutton);
		}

		propertystore.setOverride(decrypt(""), new Integer(i));
		propertystore.setOverride(decrypt(""), new Integer(FileChooserDialog.getFileList(dialog).getSelectedIndex()));
		// Validation receives the list index, the name text, the radio value and the path text; a
		// false result leaves the dialog open for correction.
		if(FileChooserDialog.validateSelection(dialog, FileChooserDialog.getFileList(dialog).getSelectedIndex(), FileChooserDialog.getNameField(dialog).getText(), i, FileChooserDialog.getPathField(dialog).getText()))
			dialog.hide();
	}

	private final FileChooserDialog dialog;
	private final AppContext registry;

	ConfirmAction(AppContext appcontext, FileChooserDialog filechooserdialog)
	{
		registry = appcontext;
		dialog = filechooserdialog;
		
	}

	// Shifts each character back by the matching key character, wrapping into the 1..127 range
	private static java.lang.String decrypt(java.lang.String s)
	{
		char ac[] = s.toCharArray();
		char ac1[] = "".toCharArray();
		int i = ac.length;
		int j = ac1.length;
		for(int k = 0; k < i; k++)
		{
			int l = k % j;
			int i1 = ac[k] - ac1[l];
			if(i1 <= 0)
				i1 += 127;
			ac[k] = (char)i1;
		}
	
		return new java.lang.String(ac);
	}
}
