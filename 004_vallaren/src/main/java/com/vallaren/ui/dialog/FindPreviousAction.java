/*
 * Action, enabled per its constructor flag, that calls findPrevious on the owning context's find
 * and replace dialog.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class FindPreviousAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getFindReplaceDialog().findPrevious();
    }

    FindPreviousAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
