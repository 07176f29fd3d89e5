package com.vallaren.settings.ui;

import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.ListSelectionListener;
import com.sun.java.swing.text.JTextComponent;

final class SelectionTextListener implements ListSelectionListener {
    private final ShortcutPanel panel;

    SelectionTextListener(ShortcutPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        ((JTextComponent) ShortcutPanel.getKeyField(this.panel)).setText(ShortcutPanel.getKeyStrokeText(this.panel, ShortcutPanel.getShortcutList(this.panel).getSelectedIndex()));
    }
}
