package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ExecuteAction2 extends EnabledAction {
    private final AppContext app;

    public void actionPerformed(ActionEvent event) {
        this.app.getDocumentTabs().saveAll();
    }

    ExecuteAction2(AppContext app, boolean enabled)
    {
        super(enabled);

        this.app = app;
    }
}
