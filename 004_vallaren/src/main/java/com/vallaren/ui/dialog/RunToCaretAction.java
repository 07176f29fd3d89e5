package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class RunToCaretAction extends EnabledAction {
    private final AppContext owner;

    /** Runs the program under the debugger to the caret's line (enabled for a Java document of a source folder while the debugger is connected). */
    public void actionPerformed(ActionEvent e) {
        this.owner.getDocumentManager().requestBreakpointAtCaret();
    }

    RunToCaretAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
