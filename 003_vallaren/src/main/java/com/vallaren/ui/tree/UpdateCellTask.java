/*
 * Hides the host's detail panel, then shows the signature for the stored matches at the host's
 * saved tip line and column instead of at a computed point.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.MatchSet;

final class UpdateCellTask implements Runnable {
	private final int row;
	private final int col;
	private final OverlayHost host;
	private final MatchSet matches;
	
	public void run() {
		OverlayHost.hideDetailPanel(host);
		OverlayHost.showSignatureAt(host, OverlayHost.getTipLine(host), OverlayHost.getTipColumn(host), col, row, matches);
	}

	UpdateCellTask(int i, int j, MatchSet idocumentmodel, OverlayHost overlayhost) {
		row = i;
		col = j;
		matches = idocumentmodel;
		host = overlayhost;
	}
}
