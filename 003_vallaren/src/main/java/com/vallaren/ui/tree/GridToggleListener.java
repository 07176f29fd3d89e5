package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class GridToggleListener
    implements ItemListener
{
    private final ViewMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getRootView(ViewMenu.getAppContext(owner)).setGridVisible(ViewMenu.getStatusBarItem(owner).isSelected());
    }

    GridToggleListener(ViewMenu viewMenu)
    {
        owner = viewMenu;
    }
}
