package com.vallaren.ui.tree;

final class MatchMovedTask implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideMatchPanel(host);
		host.showMatchPanel();
	}

	MatchMovedTask(OverlayHost overlayhost) {
		host = overlayhost;
	}
}
