/*
 * When a ValueRadioMenuItem becomes selected, stores its value as the selected index in the theme
 * root's settings store, then asks the preferences to refresh the view.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TypeFilterListener
    implements ItemListener
{
    private final RunMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        ValueRadioMenuItem item = (ValueRadioMenuItem)event.getSource();
        if (item.isSelected())
        {
            // The store is written before refreshView is called, so the refresh runs with the new
            // index already in place; deselection events skip both steps.
            AppContext.getThemeRoot(RunMenu.getAppContext(owner)).getSettingsStore().selectIndex(item.getValue());
            AppContext.getPreferences(RunMenu.getAppContext(owner)).refreshView();
        }
    }

    TypeFilterListener(RunMenu owner)
    {
        this.owner = owner;
    }
}
