package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class GridToggleListener
    implements ItemListener
{
    private final ViewMenu3 owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getPreferences(ViewMenu3.getAppContext(owner)).setPromptEnabled(ViewMenu3.getLineNumbersItem(owner).isSelected());
    }

    GridToggleListener(ViewMenu3 viewMenu)
    {
        owner = viewMenu;
    }
}
