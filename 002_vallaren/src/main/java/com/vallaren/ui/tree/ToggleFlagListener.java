/*
 * Item listener that sets the view toggle's editable flag to the view menu's wrap item selected
 * state on every change.
 */
package com.vallaren.ui.tree;


import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleFlagListener implements ItemListener
{
    ToggleFlagListener(ViewMenu menu)
    {
        owner = menu;
    }

    public void itemStateChanged(ItemEvent e)
    {
        MainFrame.getViewToggle(ViewMenu.ownerOf(owner)).setEditable(ViewMenu.wrapItemOf(owner).isSelected());
    }

    private final ViewMenu owner;
}
