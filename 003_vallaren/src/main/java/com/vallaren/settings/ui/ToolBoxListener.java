/*
 * Any item state change of the watched box makes the panel apply its pending edits again.
 */
package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToolBoxListener implements ItemListener {
    private final ToolEditorPanel panel;

    public void itemStateChanged(ItemEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }

    ToolBoxListener(ToolEditorPanel panel) {
        this.panel = panel;
    }
}
