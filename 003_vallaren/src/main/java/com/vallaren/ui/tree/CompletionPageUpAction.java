package com.vallaren.ui.tree;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class CompletionPageUpAction extends BaseAction {
    private final OverlayHost host;

    CompletionPageUpAction(final OverlayHost host) {
        this.host = host;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        if (OverlayHost.isListShown(this.host)) {
            int n = OverlayHost.getItemList(this.host).getSelectedIndex() - 5;
            if (n < 0) {
                n = 0;
            }
            OverlayHost.getItemList(this.host).setSelectedIndex(n);
            ((ConsumableActionEvent) actionEvent).consume();
        }
    }
}
