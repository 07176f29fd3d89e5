/*
 * Action whose initial enabled state comes from the constructor flag; when fired it calls clearAll
 * on the owning context's document manager.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ClearBookmarksAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.getDocumentManager().clearAll();
    }

    ClearBookmarksAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
