/*
 * Item listener that maps the panel's toggle model to a view mode: selected gives mode 2 and
 * unselected gives mode 1. Nothing changes while the toggle model is disabled.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleItemListener implements ItemListener {
    private final DualViewPanel owner;
    
    public void itemStateChanged(ItemEvent e) {
        if (owner.getToggleModel().isEnabled()) {
            if (owner.getToggleModel().isSelected())
                owner.setMode(2);
            else
                owner.setMode(1);
        }
    }

    ToggleItemListener(DualViewPanel owner) {
        this.owner = owner;
    }
}
