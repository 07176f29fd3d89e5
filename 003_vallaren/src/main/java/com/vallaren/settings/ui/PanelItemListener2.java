package com.vallaren.settings.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PanelItemListener2 implements ItemListener {
    private final ToolEditorPanel panel;

    public void itemStateChanged(ItemEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }

    PanelItemListener2(ToolEditorPanel panel) {
        this.panel = panel;
    }
}
