package com.vallaren.ui;

import javax.swing.JToggleButton;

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
