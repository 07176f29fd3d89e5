/*
 * Copies the selected state of RunMenu's line-numbers item into the preferences through
 * setPromptEnabled each time that item changes.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class GridToggleListener
    implements ItemListener
{
    private final RunMenu owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        AppContext.getPreferences(RunMenu.getAppContext(owner)).setPromptEnabled(RunMenu.getLineNumbersItem(owner).isSelected());
    }

    GridToggleListener(RunMenu runMenu)
    {
        owner = runMenu;
    }
}
