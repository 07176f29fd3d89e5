/*
 * Asks the owner's document tabs to save all; the starting enabled flag is passed on to
 * EnabledAction's constructor.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class SaveAllAction extends EnabledAction {
    private final AppContext app;

    public void actionPerformed(ActionEvent event) {
        this.app.getDocumentTabs().saveAll();
    }

    SaveAllAction(AppContext app, boolean enabled)
    {
        super(enabled);

        this.app = app;
    }
}
