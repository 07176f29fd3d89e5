package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshOnItemToggle implements ItemListener
{
    private final OptionsDialog owner;

    public void itemStateChanged(ItemEvent event) {
        OptionsDialog.commitFields(owner);
    }

    RefreshOnItemToggle(OptionsDialog owner) {
        this.owner = owner;
    }
}
