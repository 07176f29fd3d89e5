/*
 * Selects the previous tab and wraps from index 0 to the last, then focuses the current panel's
 * editor. Example: with 4 tabs, index 0 goes to 3. With no tabs it passes -1.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class PreviousItemAction extends BaseAction {
    private final ComboPanel panel;

    PreviousItemAction(final ComboPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final int size = this.panel.getDataModel().getTabCount();
        this.panel.setSelectedIndex((ComboPanel.readSelectedIndex(this.panel) > 0) ? (ComboPanel.readSelectedIndex(this.panel) - 1) : (size - 1));
        ComboPanel.readCurrentPanel(this.panel).getEditor().requestFocus();
    }
}
