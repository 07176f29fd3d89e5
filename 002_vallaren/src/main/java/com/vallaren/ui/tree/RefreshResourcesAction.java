/*
 * Action that calls onFlagChanged(root, true) on the application's registry and then flushes the
 * registry's notifier. The flag change is recorded before the flush.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RefreshResourcesAction extends BaseAction {

    public void actionPerformed(ActionEvent e) {
        com.vallaren.io.fs.ResourceManager mgr = owner.getApp().getRegistry();
        mgr.onFlagChanged(mgr.getRoot(), true);
        mgr.flushNotifier();
    }

    RefreshResourcesAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
