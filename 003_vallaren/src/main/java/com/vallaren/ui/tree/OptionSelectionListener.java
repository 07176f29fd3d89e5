/*
 * Applies a look and feel chosen from ThemeMenu: when a LookAndFeelMenuItem3 becomes selected, its
 * displayName goes to the manager's setLookAndFeel.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OptionSelectionListener
    implements ItemListener
{
    private final ThemeMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        LookAndFeelMenuItem3 item = (LookAndFeelMenuItem3)event.getSource();
        // Deselection events, such as an item losing its selection to another, are ignored, so
        // each choice is applied once.
        if (item.isSelected())
            ThemeMenu.getManager(owner).setLookAndFeel(item.displayName);
    }

    OptionSelectionListener(ThemeMenu owner)
    {
        this.owner = owner;
    }
}
