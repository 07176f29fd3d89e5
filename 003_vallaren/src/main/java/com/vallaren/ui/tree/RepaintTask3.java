package com.vallaren.ui.tree;

final class RepaintTask3 implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideMatchPanel(host);
		host.showMatchPanel();
	}

	RepaintTask3(OverlayHost overlayhost) {
		host = overlayhost;
	}
}
