/*
 * Copies the selected state of RunMenu's status-bar item into the preferences through setDirty
 * each time that item's state changes.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HideToggleListener
    implements ItemListener
{
    private final RunMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getPreferences(RunMenu.getAppContext(owner)).setDirty(RunMenu.getStatusBarItem(owner).isSelected());
    }

    HideToggleListener(RunMenu runMenu)
    {
        owner = runMenu;
    }
}
