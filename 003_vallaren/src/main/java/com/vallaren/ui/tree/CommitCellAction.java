/*
 * Runs when a cell is committed in the overlay. If the source has no match at the caret, or a tip
 * is shown and the source has a span there, the info panel is shown. Otherwise the detail panel is
 * hidden and the signature is updated from the cell at the caret.
 */
package com.vallaren.ui.tree;

import com.vallaren.util.Point2;
import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class CommitCellAction extends BaseAction {
    private final OverlayHost host;

    CommitCellAction(final OverlayHost host) {
        this.host = host;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        if (OverlayHost.getSource(this.host).hasMatchAt(OverlayHost.getCaretLine(this.host), OverlayHost.getCaretColumn(this.host))) {
            if (OverlayHost.isTipShown(this.host) && OverlayHost.getSource(this.host).hasSpanAt(OverlayHost.getCaretLine(this.host), OverlayHost.getCaretColumn(this.host))) {
                OverlayHost.showInfoPanel(this.host);
            } else {
                OverlayHost.hideDetailPanel(this.host);
                final Point2 tokenPoint = OverlayHost.getSource(this.host).cellAt(OverlayHost.getCaretLine(this.host), OverlayHost.getCaretColumn(this.host));
                // The x and y of the cell returned by cellAt become the two signature arguments.
                OverlayHost.updateSignature(this.host, tokenPoint.getX(), tokenPoint.getY());
            }
        } else {
            OverlayHost.showInfoPanel(this.host);
        }
    }
}
