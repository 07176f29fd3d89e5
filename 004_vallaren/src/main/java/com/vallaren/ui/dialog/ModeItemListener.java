package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Switches the document of a {@link ViewContextMenu} to the view mode of the
 * selected mode item.
 */
class ModeItemListener implements ItemListener {
    private final ViewContextMenu menu;

    ModeItemListener(ViewContextMenu menu) {
        this.menu = menu;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            DocumentManager context = ViewContextMenu.getContext(menu);
            context.changeKind(context.indexOfEntry(ViewContextMenu.getTarget(menu)), ((CountedMenuItem) e.getItem()).count);
        }
    }
}
