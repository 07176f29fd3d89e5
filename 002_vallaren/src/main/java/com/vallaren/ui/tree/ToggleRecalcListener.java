/*
 * Calls FindDialog.refreshMatches for every item event, both selection and deselection, without
 * reading the event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleRecalcListener implements ItemListener
{
    private final FindDialog owner;

    public void itemStateChanged(ItemEvent event) {
        FindDialog.refreshMatches(owner);
    }

    ToggleRecalcListener(FindDialog owner) {
        this.owner = owner;
    }
}
