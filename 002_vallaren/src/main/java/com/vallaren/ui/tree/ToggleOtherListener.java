/*
 * Item listener that sets the view toggle's show-hidden flag to the view menu's status bar item
 * selected state on every change.
 */
package com.vallaren.ui.tree;


import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleOtherListener implements ItemListener
{
    ToggleOtherListener(ViewMenu menu)
    {
        owner = menu;
    }

    public void itemStateChanged(ItemEvent e)
    {
        MainFrame.getViewToggle(ViewMenu.ownerOf(owner)).setShowHidden(ViewMenu.statusBarItemOf(owner).isSelected());
    }

    private final ViewMenu owner;
}
