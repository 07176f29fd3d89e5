package com.vallaren.ui.tree;

final class LayoutTask implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideMatchPanel(host);
	}

	LayoutTask(OverlayHost overlayhost) {
		host = overlayhost;
	}
}
