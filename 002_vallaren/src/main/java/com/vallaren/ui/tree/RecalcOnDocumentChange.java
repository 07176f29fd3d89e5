/*
 * All three DocumentListener callbacks call EntryListPanel.refreshItemsFromModel. Text insertions,
 * removals and attribute changes therefore each trigger a full refresh.
 */
package com.vallaren.ui.tree;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RecalcOnDocumentChange implements DocumentListener
{
    private final EntryListPanel owner;

    public void changedUpdate(DocumentEvent event) {
        EntryListPanel.refreshItemsFromModel(owner);
    }

    public void insertUpdate(DocumentEvent event) {
        EntryListPanel.refreshItemsFromModel(owner);
    }

    RecalcOnDocumentChange(EntryListPanel owner) {
        this.owner = owner;
    }

    public void removeUpdate(DocumentEvent event) {
        EntryListPanel.refreshItemsFromModel(owner);
    }
}
