package com.vallaren.ui.tree;

final class MatchLostTask implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideMatchPanel(host);
	}

	MatchLostTask(OverlayHost overlayhost) {
		host = overlayhost;
	}
}
