/*
 * Calls RunMenu.refresh each time the popup is about to be shown, so the refresh runs before every
 * display and not just once when the menu is built. Hiding or cancelling the popup does nothing.
 */
package com.vallaren.ui.tree;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupVisibleListener
    implements PopupMenuListener
{
    private final RunMenu owner;

    @Override
    public void popupMenuCanceled(PopupMenuEvent event)
    {
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
    {
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {
        owner.refresh();
    }

    PopupVisibleListener(RunMenu runMenu)
    {
        owner = runMenu;
    }
}
