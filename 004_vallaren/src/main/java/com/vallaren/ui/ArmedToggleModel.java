package com.vallaren.ui;

import com.sun.java.swing.JToggleButton;

/**
 * Toggle button model that is disarmed whenever it is released.
 */
public class ArmedToggleModel
    extends JToggleButton.ToggleButtonModel {

    public void setPressed(final boolean b) {
        super.setPressed(b);
        if (!b)
            setArmed(false);
    }

}
