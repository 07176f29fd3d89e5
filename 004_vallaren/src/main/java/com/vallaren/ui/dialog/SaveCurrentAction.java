/*
 * An enabled-state action that asks the application's document manager to save the current
 * document.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class SaveCurrentAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent event) {
        owner.getDocumentManager().saveCurrent();
    }

    SaveCurrentAction(AppContext owner, boolean flag) {
        super(flag);
        this.owner = owner;
    }
}
