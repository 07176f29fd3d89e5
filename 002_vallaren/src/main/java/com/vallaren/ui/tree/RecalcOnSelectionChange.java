/*
 * Calls EntryListPanel.showSelectedItem on every selection event, including those sent while the
 * selection is still adjusting.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RecalcOnSelectionChange implements ListSelectionListener
{
    private final EntryListPanel owner;

    RecalcOnSelectionChange(EntryListPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent event) {
        EntryListPanel.showSelectedItem(owner);
    }
}
