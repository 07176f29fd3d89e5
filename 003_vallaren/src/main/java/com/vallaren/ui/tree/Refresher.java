/*
 * Folds popup refreshes into one Swing task: schedule posts at most one run until that run
 * finishes. markPending makes the next run pass true to refreshPopups, and both flags are cleared
 * after the refresh.
 */
package com.vallaren.ui.tree;

import javax.swing.SwingUtilities;

class Refresher implements Runnable {

	private final OverlayHost window;
	private boolean scheduled;
    private boolean pending;
    public boolean isScheduled() {
    	return this.scheduled;
	}
    public void schedule() {
        if (this.scheduled) return;
        this.scheduled = true;
        SwingUtilities.invokeLater(this);
    }
    public void run() {
    	OverlayHost.refreshPopups(this.window, this.pending);
        this.scheduled = false;
        this.pending = false;
    }
    public void markPending() {
        this.pending = true;
    }
    
    Refresher(final OverlayHost window) {
		this.window = window;
	}
}
