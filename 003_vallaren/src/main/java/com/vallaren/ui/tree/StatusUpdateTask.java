/*
 * Background task that sets the about panel's title to its message, reaching the panel through the
 * LoaderThread's owner and that owner's owner.
 */
package com.vallaren.ui.tree;

final class StatusUpdateTask extends BackgroundTask {
	private final LoaderThread model;
	private final String message;

	@Override
	public void execute() {
		DocumentTabs.ownerOf(LoaderThread.ownerOf(this.model)).getAboutPanel().setTitle(this.message);
	}

	StatusUpdateTask(String msg, LoaderThread thread) {
		this.message = msg;
		this.model = thread;
	}
}
