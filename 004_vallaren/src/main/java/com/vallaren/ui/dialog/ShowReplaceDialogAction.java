package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowReplaceDialogAction extends EnabledAction {
    private final AppContext owner;

    /** Shows the find dialog without its replace row (FindReplaceDialog's method names are swapped). */
    public void actionPerformed(ActionEvent e) {
        this.owner.getFindReplaceDialog().showReplaceDialog();
    }

    ShowReplaceDialogAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
