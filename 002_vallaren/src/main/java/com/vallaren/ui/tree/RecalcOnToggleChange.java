/*
 * Calls EntryListPanel.refreshItemsFromModel whenever the watched item toggles, in either
 * direction, with no check of the event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RecalcOnToggleChange implements ItemListener
{
    private final EntryListPanel owner;

    public void itemStateChanged(ItemEvent event) {
        EntryListPanel.refreshItemsFromModel(owner);
    }

    RecalcOnToggleChange(EntryListPanel owner) {
        this.owner = owner;
    }
}
