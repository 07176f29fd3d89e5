package com.vallaren.grid.model;

import com.vallaren.editor.view.TextBuffer;
import com.vallaren.vfs.node.ArchiveEntry;
import com.vallaren.vfs.node.WatchListener;

final class ReindexListener implements WatchListener {
	public void onRemove(ArchiveEntry entry) {
		if (entry != null && !(entry.getBuffer() instanceof TextBuffer)) {
			ResourceAccessor.getListener(accessor).onPathChanged(
					entry.getPathParts());
		}
	}

	public void onAdd(ArchiveEntry entry) {
		if (entry != null && !(entry.getBuffer() instanceof TextBuffer)) {
			ResourceAccessor.getListener(accessor).onPathChanged(
					entry.getPathParts());
		}
	}

	private final ResourceAccessor accessor;

	ReindexListener(ResourceAccessor accessor) {
		this.accessor = accessor;
	}
}
