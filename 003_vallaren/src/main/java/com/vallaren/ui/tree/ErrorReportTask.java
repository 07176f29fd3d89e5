/*
 * Background task that passes a failed load's resource and IOException to onLoadFailed of the
 * LoaderThread's owner, then has that owner's DocumentTabs owner update the about panel content.
 */
package com.vallaren.ui.tree;

import java.io.IOException;

final class ErrorReportTask extends BackgroundTask {
	private final LoaderThread owner;
	private final IOException error2;
	private final com.vallaren.io.fs.AbstractResource node;

	@Override
	public void execute() {
		LoaderThread.ownerOf(this.owner).onLoadFailed(this.node, this.error2);
		DocumentTabs.ownerOf(LoaderThread.ownerOf(this.owner)).getAboutPanel().updateContent();
	}

	ErrorReportTask(IOException error, com.vallaren.io.fs.AbstractResource target, LoaderThread parent) {
		this.error2 = error;
		this.node = target;
		this.owner = parent;
	}
}
