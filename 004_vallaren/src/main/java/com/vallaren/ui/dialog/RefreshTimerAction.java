package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fired by the DocumentManager's timer when no new location came in time:
 * clears the highlighted lines.
 */
final class RefreshTimerAction implements ActionListener {
    private final DocumentManager owner;

    RefreshTimerAction(DocumentManager owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.stopTimer();
    }
}
