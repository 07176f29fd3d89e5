package com.vallaren.grid.model;

import com.vallaren.document.ResourceListener;
import com.vallaren.document.ResourceSource;
import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class ResourceAccessor implements ResourceSource {

	private com.vallaren.io.fs.ResourceListener listener;

	private ResourceManager registry;

	private ResourceListener ownerListener;

	public void prepare(String[] path) {
		Resource node = registry.lookupNode(path);

		if (node != null && node instanceof AbstractResource) {
			registry.addListener((AbstractResource) node, listener);
		}
	}

	public TextBufferListener createSheetListener(String[] path) {
		return new LineFormatter(this, path);
	}

	public boolean exists(String[] path) {
		if (registry.lookupNode(path) != null) {
			return true;
		}

		return false;
	}

	public InputStream openStream(String[] path) throws IOException {
		Resource node = registry.lookupNode(path);

		if (node instanceof AbstractResource) {
			return ((AbstractResource) node).openStream();
		}

		throw new IOException();
	}

	public Reader resolveSource(String[] path) throws IOException {
		Resource node = registry.lookupNode(path);

		if (node instanceof AbstractResource) {
			if (((AbstractResource) node).getBuffer() instanceof TextBuffer) {
				return ((TextBuffer) (((AbstractResource) node).getBuffer()))
						.openWholeReader(true);
			}

			return ((AbstractResource) node).openReader();
		}

		throw new IOException();
	}

	public Reader resolveRange(String[] path, int start, int end)
			throws IOException {
		Resource node = registry.lookupNode(path);

		if (node instanceof AbstractResource
				&& ((AbstractResource) node).getBuffer() instanceof TextBuffer) {
			return ((TextBuffer) (((AbstractResource) node).getBuffer()))
					.openSpanReader(end, start, 0, Integer.MAX_VALUE, true);
		}

		throw new IOException();
	}

	static ResourceListener getListener(ResourceAccessor accessor) {
		return accessor.ownerListener;
	}

	public ResourceAccessor(ResourceManager registry) {
		this.registry = registry;

		ownerListener = null;
		registry.addObserver(new DirtyTracker(this));

		listener = new ReindexListener(this);
	}

	public void invalidate(String[] path) {
		Resource node = registry.lookupNode(path);

		if (node != null && node instanceof AbstractResource) {
			registry.removeListener((AbstractResource) node, listener);
		}
	}

	public void setListener(ResourceListener handler) {
		ResourceAccessor.this.ownerListener = handler;
	}

}
