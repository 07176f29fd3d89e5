/*
 * Action that, when fired, calls resetActions on the MainFrame's status bar.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class UndoAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getStatusBar().resetActions();
    }

    UndoAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
