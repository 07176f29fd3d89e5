/*
 * Hides the owning AboutDialog with setVisible(false) on each action event and ignores the event's
 * contents.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideWindowAction implements ActionListener
{
    private final AboutDialog owner;

    public void actionPerformed(ActionEvent event) {
        owner.setVisible(false);
    }

    HideWindowAction(AboutDialog owner) {
        this.owner = owner;
    }
}
