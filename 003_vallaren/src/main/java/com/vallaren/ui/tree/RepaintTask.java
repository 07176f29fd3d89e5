package com.vallaren.ui.tree;

final class RepaintTask implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideMatchPanel(host);
		host.showMatchPanel();
	}

	RepaintTask(OverlayHost overlayhost) {
		host = overlayhost;
	}
}
