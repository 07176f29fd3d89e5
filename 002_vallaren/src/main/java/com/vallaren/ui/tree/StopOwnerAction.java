/*
 * Calls findPrevious on the find dialog for each action event and ignores the event itself.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopOwnerAction implements ActionListener
{
    private final FindDialog owner;

    public void actionPerformed(ActionEvent event) {
        owner.findPrevious();
    }

    StopOwnerAction(FindDialog owner) {
        this.owner = owner;
    }
}
