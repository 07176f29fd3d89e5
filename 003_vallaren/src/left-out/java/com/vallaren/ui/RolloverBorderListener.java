/*
 * Shows the button's border only while its model is both rolled over and enabled, and re-evaluates
 * this on every model change event.
 */
package com.vallaren.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RolloverBorderListener implements ChangeListener {
    RolloverBorderListener(ActionButton button) {
        this.button = button;
    }

    public void stateChanged(ChangeEvent event) {
        button.setBorderPainted(button.getModel().isRollover() &&
                button.getModel().isEnabled());
    }

    private final ActionButton button;
}
