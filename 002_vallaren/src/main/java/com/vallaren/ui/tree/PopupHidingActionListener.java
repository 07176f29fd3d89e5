/*
 * Action listener wrapper for an ItemComboPanel. When the combo box popup is showing, it first
 * calls setPopupVisible(owner, true). It then forwards the event to its delegate, so the delegate
 * always runs after that check.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.vallaren.ui.tree:
//            ItemComboPanel

final class PopupHidingActionListener
    implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        if(ItemComboPanel.getComboBox(owner).isPopupVisible()) {
            ItemComboPanel.setPopupVisible(owner, true);
        }
        delegate.actionPerformed(e);
    }

    PopupHidingActionListener(ItemComboPanel owner, ActionListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    private final ItemComboPanel owner;
    private final ActionListener delegate;
}
