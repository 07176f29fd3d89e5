package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshOnOptionToggle implements ItemListener
{
    private final OptionsDialog owner;

    public void itemStateChanged(ItemEvent event) {
        OptionsDialog.commitFields(owner);
    }

    RefreshOnOptionToggle(OptionsDialog owner) {
        this.owner = owner;
    }
}
