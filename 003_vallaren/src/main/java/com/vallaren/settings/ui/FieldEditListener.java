/*
 * Applies the panel's edits on every document event (insert, remove or attribute change), so the
 * panel follows each keystroke in the field and not only when focus leaves it.
 */
package com.vallaren.settings.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldEditListener implements DocumentListener {
    private final ToolEditorPanel panel;

    public void changedUpdate(DocumentEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }

    public void insertUpdate(DocumentEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }

    FieldEditListener(ToolEditorPanel panel) {
        this.panel = panel;
    }

    public void removeUpdate(DocumentEvent event) {
        ToolEditorPanel.applyEdits(this.panel);
    }
}
