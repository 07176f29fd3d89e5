package com.vallaren.ui.tree;

final class RelayoutTask implements Runnable {
	
	private final StatusIndicator container;

	@Override
	public void run() {
		StatusIndicator.resizeToFit(this.container);
		this.container.invalidate();
		this.container.validate();
		this.container.repaint();
	}
	
	RelayoutTask(final StatusIndicator container) {
		this.container = container;
	}
}
