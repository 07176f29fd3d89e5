package com.vallaren.ui.tree;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RefreshOnDocumentEdit implements DocumentListener
{
    private final OptionsDialog owner;

    public void changedUpdate(DocumentEvent event) {
        OptionsDialog.commitFields(owner);
    }

    public void insertUpdate(DocumentEvent event) {
        OptionsDialog.commitFields(owner);
    }

    RefreshOnDocumentEdit(OptionsDialog owner) {
        this.owner = owner;
    }

    public void removeUpdate(DocumentEvent event) {
        OptionsDialog.commitFields(owner);
    }
}
