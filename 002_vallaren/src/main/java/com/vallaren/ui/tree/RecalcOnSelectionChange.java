package com.vallaren.ui.tree;

import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.ListSelectionListener;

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
