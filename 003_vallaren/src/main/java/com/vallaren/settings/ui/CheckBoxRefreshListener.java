/*
 * On every change event, rebuilds the panel's colour section and then reports a colour change, in
 * that order.
 */
package com.vallaren.settings.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CheckBoxRefreshListener implements ChangeListener {
    private final BasePreferencesPanel panel;

    CheckBoxRefreshListener(BasePreferencesPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent event) {
        // The section is rebuilt first, so onColorChanged runs after the section reflects the new
        // state.
        this.panel.initColorSection();
        this.panel.onColorChanged();
    }
}
