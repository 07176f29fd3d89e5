/*
 * Item listener for look-and-feel menu items: when an item becomes selected, its display name goes
 * to the menu's context to switch the look and feel.
 */
package com.vallaren.ui.tree;


import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ChoiceListener implements ItemListener
{
    ChoiceListener(ModeMenu menu)
    {
        owner = menu;
        owner = menu;
    }

    public void itemStateChanged(ItemEvent e)
    {
        LookAndFeelMenuItem menuItem = (LookAndFeelMenuItem)e.getSource();
        if (menuItem.isSelected())
        {
            ModeMenu.getContext(owner).setLookAndFeel(menuItem.displayName);
        }
    }

    private ModeMenu owner;
}
