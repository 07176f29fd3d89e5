/*
 * Runs execute, catching any Throwable into a field that getError returns; each run clears that
 * field first.
 */
package com.vallaren.ui.tree;

abstract class BackgroundTask implements Runnable {
	private Throwable error;

	@Override
	public final void run() {
		this.error = null;
		try {
			this.execute();
		} catch (Throwable throwable) {
			this.error = throwable;
		}
	}

	public Throwable getError() {
		return this.error;
	}

	public abstract void execute() throws Throwable;
}
