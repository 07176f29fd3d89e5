/*
 * Turns a stored model position into a cell point on the host's source, then shows the signature
 * panel at that point for the stored matches.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.MatchSet;
import com.vallaren.util.Point2;

final class UpdateCellFromModelTask implements Runnable {
	private final int row;
	private final int col;
	private final OverlayHost host;
	private final MatchSet matches;
	
	public void run() {
		Point2 point = OverlayHost.getSource(host).cellAt(col, row);
		OverlayHost.showSignatureAt(host, point.getX(), point.getY(), col, row, matches);
	}

	/**
	 * The first argument is the row and the second the column; run passes them to the host as
	 * column, then row.
	 */
	UpdateCellFromModelTask(int i, int j, MatchSet idocumentmodel, OverlayHost overlayhost) {
		row = i;
		col = j;
		matches = idocumentmodel;
		host = overlayhost;
	}
}
