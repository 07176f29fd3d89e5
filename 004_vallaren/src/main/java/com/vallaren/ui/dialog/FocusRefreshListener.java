/*
 * On each focus gain it queues a FocusRestoreTask with SwingUtilities.invokeLater; losing focus
 * does nothing.
 */
package com.vallaren.ui.dialog;

import javax.swing.SwingUtilities;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRefreshListener implements FocusListener {

    private final AppContext owner;

    FocusRefreshListener(AppContext owner) {
        this.owner = owner;
    }

    public void focusGained(FocusEvent ev) {
        // Deferring lets the current focus change finish before the task checks which component
        // holds focus.
        SwingUtilities.invokeLater(new FocusRestoreTask(owner));
    }

    public void focusLost(FocusEvent ev) {}

}
