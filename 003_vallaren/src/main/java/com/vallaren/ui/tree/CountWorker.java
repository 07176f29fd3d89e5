/*
 * Background thread that walks the dialog's document path with a loading listener, then asks the
 * dialog to refresh its display.
 */
package com.vallaren.ui.tree;

final class CountWorker extends Thread {
	
	private final ProgressStatsDialog owner;

	@Override
	public void run() {
		new LoadingListener(this.owner).walk(ProgressStatsDialog.getDocument(this.owner).getPath());
		ProgressStatsDialog.refreshUi(this.owner);
	}
	
	CountWorker(final ProgressStatsDialog owner) {
		this.owner = owner;
	}
}
