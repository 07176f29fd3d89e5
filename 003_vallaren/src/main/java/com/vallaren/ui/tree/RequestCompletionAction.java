package com.vallaren.ui.tree;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class RequestCompletionAction extends BaseAction {
    private final OverlayHost host;

    RequestCompletionAction(final OverlayHost host) {
        this.host = host;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        if (OverlayHost.hasCompletionAt(this.host, OverlayHost.getCaretColumn(this.host) - 1, OverlayHost.getCaretLine(this.host))) {
            OverlayHost.refreshSource(this.host);
            ((ConsumableActionEvent) actionEvent).consume();
        } else if (OverlayHost.findDotBefore(this.host, OverlayHost.getCaretColumn(this.host) - 1, OverlayHost.getCaretLine(this.host)) != -1) {
            OverlayHost.setIgnoreChanges(this.host, true);
            ((ConsumableActionEvent) actionEvent).consume();
        }
    }
}
