/*
 * Applies the selected item only while the overlay list is shown, then consumes the event. The
 * event must be a ConsumableActionEvent or the cast fails.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class DeleteSelectionAction extends BaseAction {
    private final OverlayHost host;

    DeleteSelectionAction(final OverlayHost host) {
        this.host = host;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        if (OverlayHost.isListShown(this.host)) {
            OverlayHost.applySelectedItem(this.host);
            ((ConsumableActionEvent) actionEvent).consume();
        }
    }
}
