/*
 * Focus listener that clears the selection of an ItemComboPanel's combo model when the panel loses
 * focus; gaining focus does nothing.
 */
package com.vallaren.ui.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusLostListener implements FocusListener {

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        ItemComboPanel.getComboModel(owner).clearSelection();
    }

    FocusLostListener(ItemComboPanel owner) {
        this.owner = owner;
    }

    private final ItemComboPanel owner;

}
