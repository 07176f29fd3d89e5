package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ShowToggleListener
    implements ItemListener
{
    private final ViewMenu3 owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getPreferences(ViewMenu3.getAppContext(owner)).setAutoRun(ViewMenu3.getPasteItem(owner).isSelected());
    }

    ShowToggleListener(ViewMenu3 viewMenu)
    {
        owner = viewMenu;
    }
}
