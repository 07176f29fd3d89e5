/*
 * An enabled-state action that asks the application's document manager to reload.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ReloadDocumentAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent event) {
        owner.getDocumentManager().reload();
    }

    ReloadDocumentAction(AppContext owner, boolean flag) {
        super(flag);
        this.owner = owner;
    }
}
