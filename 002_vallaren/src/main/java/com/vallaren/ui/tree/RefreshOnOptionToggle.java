/*
 * Calls ProfileEditDialog.commitFields on every item event, whether the option became selected or
 * deselected.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshOnOptionToggle implements ItemListener
{
    private final ProfileEditDialog owner;

    public void itemStateChanged(ItemEvent event) {
        ProfileEditDialog.commitFields(owner);
    }

    RefreshOnOptionToggle(ProfileEditDialog owner) {
        this.owner = owner;
    }
}
