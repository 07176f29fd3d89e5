package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CompileAllAction extends EnabledAction {
    private final AppContext owner;

    /** Runs the tool on all source files of the project. */
    public void actionPerformed(ActionEvent e) {
        this.owner.getClipboard().compileAll();
    }

    CompileAllAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
