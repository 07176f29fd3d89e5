package com.vallaren.ui.tree;

final class RefreshTaskB implements Runnable {
	private final OverlayHost host;
	
	public void run() {
		OverlayHost.hideInfoPanel(host);
	}

	RefreshTaskB(OverlayHost host) {
		this.host = host;
	}
}
