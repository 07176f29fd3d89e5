/*
 * Action that, when fired, calls saveAndReload on the MainFrame's page list.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ResetAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getPageList().saveAndReload();
    }

    ResetAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
