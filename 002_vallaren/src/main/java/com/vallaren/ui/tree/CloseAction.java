/*
 * Action that, when fired, tells the owning MainFrame's page list to open the selected path; the
 * boolean goes straight to BaseAction.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class CloseAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getPageList().openSelectedPath();
    }

    CloseAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
