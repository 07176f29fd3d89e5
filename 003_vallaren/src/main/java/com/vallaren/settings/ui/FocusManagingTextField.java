/*
 * Text field whose isManagingFocus always returns true, so Swing treats it as handling focus keys
 * itself.
 */
package com.vallaren.settings.ui;

import javax.swing.JTextField;

final class FocusManagingTextField extends JTextField
{
	public boolean isManagingFocus()
	{
		return(true);
	}
}
