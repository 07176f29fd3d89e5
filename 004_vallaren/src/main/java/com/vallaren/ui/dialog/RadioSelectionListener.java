/*
 * When a LookAndFeelMenuItem becomes selected, passes its displayName to the app context's
 * setLookAndFeel; deselection events are ignored, so only the newly chosen item acts.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RadioSelectionListener implements ItemListener {

    private final ThemeMenu owner;

    RadioSelectionListener(ThemeMenu owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent ev) {
        LookAndFeelMenuItem item = (LookAndFeelMenuItem)ev.getSource();

        if (item.isSelected()) {
            ThemeMenu.getAppContext(owner).setLookAndFeel(item.displayName);
        }
    }

}
