package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class CommitEditAction2 extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.cache2.TreeManager mgr = owner.getApp().getTreeManager();
        mgr.onFileEvent(mgr.getRoot(), true);
        mgr.flush();
    }

    CommitEditAction2(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
