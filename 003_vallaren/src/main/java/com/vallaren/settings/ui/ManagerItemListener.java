/*
 * Each item state change of the watched box makes the colour panel apply its settings again.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ManagerItemListener implements ItemListener {
    private final ColorOptionsPanel panel;

    public void itemStateChanged(ItemEvent event) {
        ColorOptionsPanel.applySettings(this.panel);
    }

    ManagerItemListener(ColorOptionsPanel panel) {
        this.panel = panel;
    }
}
