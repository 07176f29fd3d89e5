/*
 * Runnable that resizes the status indicator to fit, then invalidates, validates and repaints it
 * so the new size shows on screen.
 */
package com.vallaren.ui.tree;

final class LayoutRefreshTask implements Runnable {
	
	private final StatusIndicator container;

	@Override
	public void run() {
		StatusIndicator.resizeToFit(this.container);
		this.container.invalidate();
		this.container.validate();
		this.container.repaint();
	}
	
	LayoutRefreshTask(final StatusIndicator container) {
		this.container = container;
	}
}
