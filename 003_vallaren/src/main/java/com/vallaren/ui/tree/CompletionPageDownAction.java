package com.vallaren.ui.tree;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class CompletionPageDownAction extends BaseAction {
    private final OverlayHost host;

    CompletionPageDownAction(final OverlayHost host) {
        this.host = host;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        if (OverlayHost.isListShown(this.host)) {
            int n = OverlayHost.getItemList(this.host).getSelectedIndex() + 5;
            if (n >= OverlayHost.getSortedItems(this.host).length) {
                n = OverlayHost.getSortedItems(this.host).length - 1;
            }
            OverlayHost.getItemList(this.host).setSelectedIndex(n);
            ((ConsumableActionEvent) actionEvent).consume();
        }
    }
}
