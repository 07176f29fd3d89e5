package com.vallaren.ui.dialog;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class OpenRecentAction extends AbstractAction {
    private final ViewContextMenu owner;

    public void actionPerformed(ActionEvent e) {
        DocumentManager.forContext(ViewContextMenu.getContext(this.owner)).getWorkspace().getSelection().openPath(ItemUtil.toDisplayPath(ViewContextMenu.getContext(this.owner).resolvePath(ViewContextMenu.getContext(this.owner).getNameOf(ViewContextMenu.getTarget(this.owner)))));
    }

    OpenRecentAction(ViewContextMenu owner) {
        this.owner = owner;
    }
}
