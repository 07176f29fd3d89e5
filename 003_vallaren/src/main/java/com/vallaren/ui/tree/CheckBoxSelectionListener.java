/*
 * Copies the selection state of AppContext's toggle into setTertiaryActive on every item event, so
 * the flag is true exactly while the toggle is selected.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckBoxSelectionListener
    implements ItemListener
{
    private final AppContext owner;

    @Override
    public void itemStateChanged(ItemEvent event)
    {
        if (AppContext.getToggle(owner).isSelected())
            owner.setTertiaryActive(true);
        else
            owner.setTertiaryActive(false);
    }

    CheckBoxSelectionListener(AppContext appContext)
    {
        owner = appContext;
    }
}
