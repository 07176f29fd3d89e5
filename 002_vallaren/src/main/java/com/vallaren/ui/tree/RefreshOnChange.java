/*
 * On every change event, calls storeCurrentStyle and then applyToEditor on the color settings
 * panel, always in that order.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshOnChange implements ChangeListener
{
    private final ColorSettingsPanel owner;

    RefreshOnChange(ColorSettingsPanel owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent event) {
        owner.storeCurrentStyle();
        owner.applyToEditor();
    }
}
