/*
 * Calls refreshFields on the color settings panel for every item event, both selection and
 * deselection.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshOnItemChange implements ItemListener
{
    private final ColorSettingsPanel owner;

    public void itemStateChanged(ItemEvent event) {
        owner.refreshFields();
    }

    RefreshOnItemChange(ColorSettingsPanel owner) {
        this.owner = owner;
    }
}
