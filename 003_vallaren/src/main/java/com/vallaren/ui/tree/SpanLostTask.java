/*
 * Runnable that only hides the host's info panel.
 */
package com.vallaren.ui.tree;

final class SpanLostTask implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideInfoPanel(host);
	}

	SpanLostTask(OverlayHost host) {
		this.host = host;
	}
}
