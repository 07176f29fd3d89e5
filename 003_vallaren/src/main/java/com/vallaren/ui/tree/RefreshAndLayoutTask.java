/*
 * Runnable that hides the host's info panel and immediately shows it again, in that order.
 */
package com.vallaren.ui.tree;

final class RefreshAndLayoutTask implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideInfoPanel(host);
		OverlayHost.showInfoPanel(host);
	}

	RefreshAndLayoutTask(OverlayHost host) {
		this.host = host;
	}
}
