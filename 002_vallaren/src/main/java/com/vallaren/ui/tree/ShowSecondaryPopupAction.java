/*
 * Action that, when fired, shows the MainFrame's palette by calling its show method.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ShowSecondaryPopupAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getPalette().show();
    }

    ShowSecondaryPopupAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
