/*
 * Action listener wrapper for an ItemComboPanel, taking the delegate first in its constructor.
 * When the popup is showing it calls setPopupVisible(owner, true) and then forwards the event to
 * the delegate.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReversePopupHidingActionListener
    implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        if(ItemComboPanel.getComboBox(owner).isPopupVisible()) {
            ItemComboPanel.setPopupVisible(owner, true);
        }
        delegate.actionPerformed(e);
    }

    ReversePopupHidingActionListener(ActionListener delegate, ItemComboPanel owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    private final ActionListener delegate;
    private final ItemComboPanel owner;
}
