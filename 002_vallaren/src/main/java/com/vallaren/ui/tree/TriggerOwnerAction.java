/*
 * Calls the static FindDialog.triggerOwner with its dialog for each action event and ignores the
 * event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TriggerOwnerAction implements ActionListener
{
    private final FindDialog owner;

    public void actionPerformed(ActionEvent event) {
        FindDialog.triggerOwner(owner);
    }

    TriggerOwnerAction(FindDialog owner) {
        this.owner = owner;
    }
}
