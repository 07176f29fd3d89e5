/*
 * Shows the host's match panel and, when built with the flag set, then refreshes the host's
 * source.
 */
package com.vallaren.ui.tree;

final class DotTypedTask implements Runnable {
	private final OverlayHost host;
	private final boolean refresh;
	
	public void run() {
		host.showMatchPanel();
		
		if (refresh) {
			OverlayHost.refreshSource(host);
		}
	}

	DotTypedTask(OverlayHost overlayhost, boolean flag) {
		host = overlayhost;
		refresh = flag;
	}
}
