package com.vallaren.settings.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PanelDocumentListener3 implements DocumentListener {
    private final ToolEditorPanel panel;

    public void changedUpdate(DocumentEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }

    public void insertUpdate(DocumentEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }

    PanelDocumentListener3(ToolEditorPanel panel) {
        this.panel = panel;
    }

    public void removeUpdate(DocumentEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }
}
