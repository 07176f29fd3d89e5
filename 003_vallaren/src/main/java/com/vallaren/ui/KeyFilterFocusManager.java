package com.vallaren.ui;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;

import java.awt.Component;
import java.awt.event.KeyEvent;

//
// A focus manager that leaves the key events of components which manage their
// own focus to those components.
//
public class KeyFilterFocusManager extends DefaultFocusManager
{
	public void processKeyEvent(Component c, KeyEvent key) {
		if(c instanceof JComponent && ((JComponent)c).isManagingFocus()) {
			return;
		}

		super.processKeyEvent(c, key);
	}
}
