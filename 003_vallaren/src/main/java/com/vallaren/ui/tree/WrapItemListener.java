/*
 * On any item change, sets the primary active flag to the word-wrap box's current selection. It
 * reads the box itself, not the event's state.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class WrapItemListener implements ItemListener {
    private final AppContext appContext;

    WrapItemListener(final AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        if (AppContext.getWordWrapBox(this.appContext).isSelected()) {
            this.appContext.setPrimaryActive(true);
        } else {
            this.appContext.setPrimaryActive(false);
        }
    }
}
