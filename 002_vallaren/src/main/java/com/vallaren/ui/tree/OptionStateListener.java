/*
 * Item listener that sets the view toggle's read-only flag to the view menu's full-screen item
 * selected state on every change.
 */
package com.vallaren.ui.tree;


import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionStateListener implements ItemListener
{
    OptionStateListener(ViewMenu menu)
    {
        owner = menu;
    }

    public void itemStateChanged(ItemEvent e)
    {
        MainFrame.getViewToggle(ViewMenu.ownerOf(owner)).setReadOnly(ViewMenu.fullScreenItemOf(owner).isSelected());
    }

    private final ViewMenu owner;
}
