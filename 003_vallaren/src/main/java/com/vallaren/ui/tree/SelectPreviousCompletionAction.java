package com.vallaren.ui.tree;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class SelectPreviousCompletionAction extends BaseAction {
    private final OverlayHost host;

    SelectPreviousCompletionAction(final OverlayHost host) {
        this.host = host;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        if (OverlayHost.isListShown(this.host)) {
            int selectedIndex = OverlayHost.getItemList(this.host).getSelectedIndex();
            if (selectedIndex > 0) {
                OverlayHost.getItemList(this.host).setSelectedIndex(--selectedIndex);
            }
            ((ConsumableActionEvent) actionEvent).consume();
        }
    }
}
