package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ShowPopupAction2 extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        owner.getSidebar().show();
    }

    ShowPopupAction2(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
