/*
 * Relays resource additions and removals to the owning ResourceAccessor's listener as
 * onPathChanged with the entry's path segments. Null entries and entries whose content accessor is
 * a TextBuffer are skipped on both events.
 */
package com.vallaren.grid.model;

import com.vallaren.editor.view.TextBuffer;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceListener;

final class ReindexListener implements ResourceListener {
	public void onResourceRemoved(AbstractResource entry) {
		if (entry != null && !(entry.getContentAccessor() instanceof TextBuffer)) {
			ResourceAccessor.getListener(accessor).onPathChanged(
					entry.getSegments());
		}
	}

	public void onResourceAdded(AbstractResource entry) {
		if (entry != null && !(entry.getContentAccessor() instanceof TextBuffer)) {
			ResourceAccessor.getListener(accessor).onPathChanged(
					entry.getSegments());
		}
	}

	private final ResourceAccessor accessor;

	ReindexListener(ResourceAccessor accessor) {
		this.accessor = accessor;
	}
}
