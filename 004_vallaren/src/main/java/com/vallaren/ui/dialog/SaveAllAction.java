package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

/** Saves every modified document (the document manager's "save all"). */
final class SaveAllAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getDocumentManager().saveEach();
    }

    SaveAllAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
