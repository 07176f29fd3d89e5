package com.vallaren.grid.model;

import com.vallaren.document.ResourceListener;
import com.vallaren.document.ResourceSource;
import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;
import com.vallaren.vfs.node.ArchiveEntry;
import com.vallaren.vfs.node.FileManager;
import com.vallaren.vfs.node.FileNode;
import com.vallaren.vfs.node.WatchListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class ResourceAccessor implements ResourceSource {

	private WatchListener listener;

	private FileManager registry;

	private ResourceListener ownerListener;

	public void addListener(String[] path) {
		FileNode node = registry.lookupNode(path);

		if (node != null && node instanceof ArchiveEntry) {
			registry.addListener((ArchiveEntry) node, listener);
		}
	}

	public TextBufferListener createWriter(String[] path) {
		return new LineFormatter(this, path);
	}

	public boolean exists(String[] path) {
		if (registry.lookupNode(path) != null) {
			return true;
		}

		return false;
	}

	public InputStream openStream(String[] path) throws IOException {
		FileNode node = registry.lookupNode(path);

		if (node instanceof ArchiveEntry) {
			return ((ArchiveEntry) node).openStream();
		}

		throw new IOException();
	}

	public Reader openReader(String[] path) throws IOException {
		FileNode node = registry.lookupNode(path);

		if (node instanceof ArchiveEntry) {
			if (((ArchiveEntry) node).getBuffer() instanceof TextBuffer) {
				return ((TextBuffer) (((ArchiveEntry) node).getBuffer()))
						.openWholeReader(true);
			}

			return ((ArchiveEntry) node).openReader();
		}

		throw new IOException();
	}

	public Reader openReaderRange(String[] path, int start, int end)
			throws IOException {
		FileNode node = registry.lookupNode(path);

		if (node instanceof ArchiveEntry
				&& ((ArchiveEntry) node).getBuffer() instanceof TextBuffer) {
			return ((TextBuffer) (((ArchiveEntry) node).getBuffer()))
					.openSpanReader(end, start, 0, Integer.MAX_VALUE, true);
		}

		throw new IOException();
	}

	static ResourceListener getListener(ResourceAccessor accessor) {
		return accessor.ownerListener;
	}

	public ResourceAccessor(FileManager registry) {
		this.registry = registry;

		ownerListener = null;
		registry.addObserver(new DirtyTracker(this));

		listener = new ReindexListener(this);
	}

	public void removeListener(String[] path) {
		FileNode node = registry.lookupNode(path);

		if (node != null && node instanceof ArchiveEntry) {
			registry.removeListener((ArchiveEntry) node, listener);
		}
	}

	public void setListener(ResourceListener handler) {
		ResourceAccessor.this.ownerListener = handler;
	}

}
