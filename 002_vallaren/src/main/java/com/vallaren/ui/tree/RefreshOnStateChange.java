/*
 * On every change event, calls storeCurrentStyle and then applyToEditor on the color settings
 * panel, in that order.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshOnStateChange implements ChangeListener
{
    private final ColorSettingsPanel owner;

    RefreshOnStateChange(ColorSettingsPanel owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent event) {
        owner.storeCurrentStyle();
        owner.applyToEditor();
    }
}
