/*
 * Holds a completion list and a position, and when run asks the host to show those completions
 * there.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.LazyEntryList;

final class ShowCompletionsTask implements Runnable {
	private final int row;
	private final int col;
	private final OverlayHost host;
	private final LazyEntryList entries;

	ShowCompletionsTask(int row, int column, LazyEntryList matches, OverlayHost host) {
		this.row = row;
		this.col = column;
		this.entries = matches;
		this.host = host;
	}

	public void run() {
		// Column is passed before row, the reverse of the constructor's order.
		OverlayHost.showCompletionsFor(host, entries, col, row);
	}
}
