/*
 * Action listener wrapper that forwards the event to its delegate first, and only afterwards calls
 * createActionListener on the ItemComboPanel's combo model.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshingActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        delegate.actionPerformed(e);
        ItemComboPanel.getComboModel(owner).createActionListener();
    }

    RefreshingActionListener(ActionListener delegate, ItemComboPanel owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    private final ActionListener delegate;
    private final ItemComboPanel owner;

}
