/*
 * Focus listener that reports focus gained on an ItemComboPanel to its list model as a pane click;
 * losing focus does nothing.
 */
package com.vallaren.ui.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusGainListener implements FocusListener {

    public void focusGained(FocusEvent e) {
        owner.getListModel().onPaneClicked(owner);
    }

    public void focusLost(FocusEvent e) {
    }

    FocusGainListener(ItemComboPanel owner) {
        this.owner = owner;
    }

    private final ItemComboPanel owner;

}
