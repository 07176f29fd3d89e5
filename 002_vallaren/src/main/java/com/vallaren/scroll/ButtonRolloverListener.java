package com.vallaren.scroll;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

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
