package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HideToggleListener
    implements ItemListener
{
    private final ViewMenu3 owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getPreferences(ViewMenu3.getAppContext(owner)).setDirty(ViewMenu3.getStatusBarItem(owner).isSelected());
    }

    HideToggleListener(ViewMenu3 viewMenu)
    {
        owner = viewMenu;
    }
}
