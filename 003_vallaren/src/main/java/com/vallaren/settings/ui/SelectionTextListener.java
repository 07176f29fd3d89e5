package com.vallaren.settings.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

final class SelectionTextListener implements ListSelectionListener {
    private final ShortcutPanel panel;

    SelectionTextListener(ShortcutPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        ((JTextComponent) ShortcutPanel.getKeyField(this.panel)).setText(ShortcutPanel.getShortcutText(this.panel, ShortcutPanel.getActionList(this.panel).getSelectedIndex()));
    }
}
