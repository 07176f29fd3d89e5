package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ShowToggleListener
    implements ItemListener
{
    private final ViewMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getRootView(ViewMenu.getAppContext(owner)).setRulersVisible(ViewMenu.getPasteItem(owner).isSelected());
    }

    ShowToggleListener(ViewMenu viewMenu)
    {
        owner = viewMenu;
    }
}
