package com.vallaren.ui.tree;

/**
 * Completion overlay: hides the signature match panel when the qualifier before the caret is gone.
 */
final class MatchLostTask implements Runnable {
	private final OverlayHost host;

	public void run() {
		OverlayHost.hideMatchPanel(host);
	}

	MatchLostTask(OverlayHost host) {
		this.host = host;
	}
}
