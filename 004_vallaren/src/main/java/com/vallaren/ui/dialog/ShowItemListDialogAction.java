/*
 * Action that builds a fresh ItemListDialog on each use, shows it and disposes it once show
 * returns; its enabled state comes from the constructor.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ShowItemListDialogAction extends EnabledAction {
    private final AppContext owner;

    public void actionPerformed(ActionEvent event) {
        ItemListDialog dialog = new ItemListDialog(this.owner);
        dialog.show();
        dialog.dispose();
    }

    ShowItemListDialogAction(AppContext owner, boolean enabled) {
        super(enabled);
        this.owner = owner;
    }
}
