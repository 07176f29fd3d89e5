/*
 * Shows the button's border only while the pointer is over it and the button is enabled,
 * recomputing this on every change its model reports.
 */
package com.vallaren.scroll;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ButtonRolloverListener implements 
                ChangeListener {
                    
    private final ActionButton button;
    
    ButtonRolloverListener(final ActionButton button) {
        this.button = button;
    }
    
    public void stateChanged(final ChangeEvent e) {
        
        button.setBorderPainted(button.getModel().isRollover()&&button.getModel().isEnabled());
    }
}
