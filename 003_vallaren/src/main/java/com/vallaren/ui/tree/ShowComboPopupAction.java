package com.vallaren.ui.tree;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class ShowComboPopupAction extends BaseAction {
    private final ComboPanel panel;

    ShowComboPopupAction(final ComboPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ComboPanel.getComboBox(this.panel).showPopup();
        ComboPanel.getComboBox(this.panel).requestFocus();
    }
}
