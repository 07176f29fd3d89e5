/*
 * Each list selection event, including the intermediate events of a selection still being
 * adjusted, makes the panel refresh its view of the selected entry.
 */
package com.vallaren.settings.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PanelSelectionListener implements ListSelectionListener {
    private final ToolEditorPanel panel;

    PanelSelectionListener(ToolEditorPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        ToolEditorPanel.refreshSelected(this.panel);
    }
}
