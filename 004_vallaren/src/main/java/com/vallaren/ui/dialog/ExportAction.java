package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ExportAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.exportDocument();
    }

    ExportAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
