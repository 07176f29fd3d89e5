/*
 * Action, enabled per its constructor flag, that asks the owning AppContext to print the document.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class PrintDocumentAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.printDocument();
    }

    PrintDocumentAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
