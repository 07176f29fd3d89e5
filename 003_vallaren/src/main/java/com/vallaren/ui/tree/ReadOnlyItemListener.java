/*
 * On any item change, sets the secondary active flag to the read-only box's current selection. It
 * reads the box itself, not the event's state.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ReadOnlyItemListener implements ItemListener {
    private final AppContext appContext;

    ReadOnlyItemListener(final AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        if (AppContext.getReadOnlyBox(this.appContext).isSelected()) {
            this.appContext.setSecondaryActive(true);
        } else {
            this.appContext.setSecondaryActive(false);
        }
    }
}
