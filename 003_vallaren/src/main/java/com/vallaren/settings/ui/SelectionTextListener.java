/*
 * When the action list selection changes, the key field shows the shortcut text for the newly
 * selected index. JList reports -1 when nothing is selected, and that value is passed on
 * unchanged.
 */
package com.vallaren.settings.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionTextListener implements ListSelectionListener {
    private final ShortcutPanel panel;

    SelectionTextListener(ShortcutPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        ShortcutPanel.getKeyField(this.panel).setText(ShortcutPanel.getShortcutText(this.panel, ShortcutPanel.getActionList(this.panel).getSelectedIndex()));
    }
}
