/*
 * Calls replaceCurrent first and then findNext, so the current match is replaced before the search
 * moves on.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAndRunAction implements ActionListener
{
    private final FindDialog owner;

    public void actionPerformed(ActionEvent event) {
        owner.replaceCurrent();
        owner.findNext();
    }

    ResetAndRunAction(FindDialog owner) {
        this.owner = owner;
    }
}
