package com.vallaren.settings.ui;

import com.sun.java.swing.JTextField;

final class FocusManagingTextField extends JTextField
{
	public boolean isManagingFocus()
	{
		return(true);
	}
}
