/*
 * Toggle button model that also disarms itself whenever a press ends.
 */
package com.vallaren.ui;

import javax.swing.JToggleButton;

public class OneShotToggleModel extends JToggleButton.ToggleButtonModel {
	
	public void setPressed(boolean b) {
		super.setPressed(b);
		if (!b) {
       	setArmed(false);
		}
    }
}
