/*
 * Responds to any property change, with no filter on the property name, by calling
 * storeCurrentStyle and then applyToEditor.
 */
package com.vallaren.ui.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class RefreshOnPropertyChange implements PropertyChangeListener
{
    private final ColorSettingsPanel owner;

    RefreshOnPropertyChange(ColorSettingsPanel owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        owner.storeCurrentStyle();
        owner.applyToEditor();
    }
}
