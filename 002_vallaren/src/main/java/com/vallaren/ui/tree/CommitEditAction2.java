package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class CommitEditAction2 extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.io.fs.ResourceManager mgr = owner.getApp().getRegistry();
        mgr.onFlagChanged(mgr.getRoot(), true);
        mgr.flushNotifier();
    }

    CommitEditAction2(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
