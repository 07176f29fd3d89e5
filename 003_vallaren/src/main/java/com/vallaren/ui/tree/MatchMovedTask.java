package com.vallaren.ui.tree;

/**
 * Completion overlay: shows the signature match panel again at the moved qualifier.
 */
final class MatchMovedTask implements Runnable {
	private final OverlayHost host;

	public void run() {
		host.showMatchPanel();
	}

	MatchMovedTask(OverlayHost host) {
		this.host = host;
	}
}
