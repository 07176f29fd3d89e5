package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowFindDialogAction extends EnabledAction {
    private final AppContext owner;

    /** Shows the find dialog with its replace row. */
    public void actionPerformed(ActionEvent e) {
        this.owner.getFindReplaceDialog().showFindDialog();
    }

    ShowFindDialogAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
