/*
 * Action that, when fired, calls reloadDiscardingChanges on the MainFrame's page list.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ReloadAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getPageList().reloadDiscardingChanges();
    }

    ReloadAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
