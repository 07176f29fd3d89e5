/*
 * Copies the selected state of RunMenu's paste item into the preferences through setAutoRun each
 * time that item changes.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ShowToggleListener
    implements ItemListener
{
    private final RunMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getPreferences(RunMenu.getAppContext(owner)).setAutoRun(RunMenu.getPasteItem(owner).isSelected());
    }

    ShowToggleListener(RunMenu runMenu)
    {
        owner = runMenu;
    }
}
