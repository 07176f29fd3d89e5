/*
 * Action listener wrapper that runs its delegate and then requests keyboard focus for the
 * ItemComboPanel's editor component, so focus lands there after each forwarded action.
 */
package com.vallaren.ui.tree;


import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RequestFocusActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        delegate.actionPerformed(e);
        ItemComboPanel.getEditor(owner).getEditor2().requestFocus();
    }

    RequestFocusActionListener(ActionListener delegate, ItemComboPanel owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    private final ActionListener delegate;
    private final ItemComboPanel owner;
}
