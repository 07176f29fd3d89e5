/*
 * When a menu item becomes selected, stores its index as the current SearchOptions maxDepth and
 * then refreshes the event log's arrays.
 */
package com.vallaren.ui.dialog;

import com.vallaren.format.SearchOptions;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckboxOptionListener implements ItemListener {

    private final EditMenu2 owner;

    CheckboxOptionListener(EditMenu2 owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent ev) {
        IndexedMenuItem item = (IndexedMenuItem)ev.getSource();

        // Deselection events are ignored.
        if (item.isSelected()) {
            SearchOptions searchOptions = AppContext.forApp(EditMenu2.getApp(owner)).getEventLog().getCurrentNode();
            // Skips the refresh when the depth is already equal to the item's index, so
            // reselecting the current choice does no work.
            if (item.getIndex() != searchOptions.maxDepth) {
                searchOptions.maxDepth = item.getIndex();
                AppContext.forApp(EditMenu2.getApp(owner)).getEventLog().refreshArrays();
            }
        }
    }

}
