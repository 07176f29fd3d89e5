/*
 * Listener that hides its CountDialog with setVisible(false) and does not dispose it.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideWindowAction implements ActionListener {
    private final CountDialog owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }

    HideWindowAction(CountDialog owner) {
        this.owner = owner;
    }
}
