/*
 * Action that, when fired, shows the MainFrame's about dialog by calling its show method.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ShowAboutDialogAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getAboutDialog().show();
    }

    ShowAboutDialogAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
