/*
 * Action that, when fired, asks the MainFrame's status bar to update its toolbar.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RedoAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getStatusBar().updateToolbar();
    }

    RedoAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
