package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TypeFilterListener
    implements ItemListener
{
    private final ViewMenu3 owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        ValueRadioMenuItem item = (ValueRadioMenuItem)event.getSource();
        if (item.isSelected())
        {
            AppContext.getThemeRoot(ViewMenu3.getAppContext(owner)).getSettingsStore().selectIndex(item.getValue());
            AppContext.getPreferences(ViewMenu3.getAppContext(owner)).refreshView();
        }
    }

    TypeFilterListener(ViewMenu3 owner)
    {
        this.owner = owner;
    }
}
