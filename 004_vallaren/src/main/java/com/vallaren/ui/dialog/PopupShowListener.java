/*
 * Rebuilds the owner menu's contents each time the popup is about to appear, so it shows the state
 * at that moment; cancelling or hiding the popup does nothing.
 */
package com.vallaren.ui.dialog;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupShowListener implements PopupMenuListener {

    private final EditMenu2 owner;

    PopupShowListener(EditMenu2 owner) {
        this.owner = owner;
    }

    public void popupMenuCanceled(PopupMenuEvent ev) {}

    public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {}

    public void popupMenuWillBecomeVisible(PopupMenuEvent ev) {
        owner.rebuildMenu();
    }

}
