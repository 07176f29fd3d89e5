package com.vallaren.grid.model;

import com.vallaren.vfs.node.ArchiveEntry;
import com.vallaren.vfs.node.DocumentInfo;
import com.vallaren.vfs.node.FileNode;
import com.vallaren.vfs.node.FileObserver;

final class DirtyTracker implements FileObserver {
	public void onChange(FileNode source, boolean redirect) {
		if (source.isHidden()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.canRead()) {
			switch ((((ArchiveEntry) source).getKind())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	public void onRename(FileNode source, String oldName) {
		ResourceAccessor.getListener(accessor).onFinished();
	}

	public void onOpen(FileNode source, DocumentInfo document) {
		if (source.isHidden()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.canRead()) {
			switch ((((ArchiveEntry) source).getKind())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	public void onSave(FileNode source, boolean redirect) {
		if (source.isHidden()) {
			ResourceAccessor.getListener(accessor).onFinished();
		}
		else if (source.canRead()) {
			switch ((((ArchiveEntry) source).getKind())) {
				case 6:
				case 1:
					ResourceAccessor.getListener(accessor).onFinished();
			}
		}
	}

	private final ResourceAccessor accessor;

	DirtyTracker(ResourceAccessor accessor) {
		this.accessor = accessor;
	}
}
