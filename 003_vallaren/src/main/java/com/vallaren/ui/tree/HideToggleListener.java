package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HideToggleListener
    implements ItemListener
{
    private final ViewMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getRootView(ViewMenu.getAppContext(owner)).setToolbarVisible(ViewMenu.getToolbarItem(owner).isSelected());
    }

    HideToggleListener(ViewMenu viewMenu)
    {
        owner = viewMenu;
    }
}
