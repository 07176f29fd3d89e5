/*
 * Action that, when fired, shows the MainFrame's navigator by calling its show method.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ShowDialogAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getNavigator().show();
    }

    ShowDialogAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
