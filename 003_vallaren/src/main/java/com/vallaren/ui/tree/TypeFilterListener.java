package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TypeFilterListener
    implements ItemListener
{
    private final ViewMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        ValueRadioMenuItem item = (ValueRadioMenuItem)event.getSource();
        if (item.isSelected())
        {
            AppContext.getThemeRoot(ViewMenu.getAppContext(owner)).getSettings().selectValue(item.getValue());
            AppContext.getRootView(ViewMenu.getAppContext(owner)).refreshView();
        }
    }

    TypeFilterListener(ViewMenu owner)
    {
        this.owner = owner;
    }
}
