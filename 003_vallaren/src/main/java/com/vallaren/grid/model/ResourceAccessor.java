/*
 * Serves resources from a ResourceManager to callers that address them by path segments, opening
 * byte streams, readers and directory listings, and routes change notifications to one owner
 * listener. The constructor registers a DirtyTracker as an observer on the manager and creates one
 * ReindexListener, which clearCache and deleteResource attach to or detach from single resources.
 * The helpers and LineFormatter fetch the owner listener through getListener on each event, so
 * setListener can replace it at any time after construction.
 */
package com.vallaren.grid.model;

import com.vallaren.document.ResourceListener;
import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;
import com.vallaren.frame.ResourceLoader;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class ResourceAccessor implements ResourceLoader {

	private com.vallaren.io.fs.ResourceListener listener;

	private ResourceManager registry;

	private ResourceListener ownerListener;

	/**
	 * Attaches the shared ReindexListener to the resource at path; a path that does not resolve to
	 * an AbstractResource is ignored.
	 */
	public void clearCache(String[] path) {
		Resource node = registry.resolveSegments(path);

		if (node != null && node instanceof AbstractResource) {
			registry.addListener((AbstractResource) node, listener);
		}
	}

	public TextBufferListener createSheetListener(String[] path) {
		return new LineFormatter(this, path);
	}

	public boolean exists(String[] path) {
		if (registry.resolveSegments(path) != null) {
			return true;
		}

		return false;
	}

	/**
	 * Lists the names of a directory's files in the order getFiles returns them; a missing path or
	 * a non-directory yields an empty array.
	 */
	public String[] resolvePath(String[] path) {
		Resource node = registry.resolveSegments(path);

		if (node instanceof AbstractDirectory) {
			AbstractResource[] files = ((AbstractDirectory) node).getFiles();
			String[] names = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				names[i] = files[i].getName();
			}
			return names;
		}

		return new String[0];
	}

	public InputStream openStream(String[] path) throws IOException {
		Resource node = registry.resolveSegments(path);

		if (node instanceof AbstractResource) {
			return ((AbstractResource) node).openInputStream();
		}

		throw new IOException();
	}

	/**
	 * TextBuffer-backed resources are read from the buffer through openWholeReader(true) rather
	 * than from stored content; other resources use their own openReader, and an unresolved path
	 * throws IOException.
	 */
	public Reader openReader(String[] path) throws IOException {
		Resource node = registry.resolveSegments(path);

		if (node instanceof AbstractResource) {
			if (((AbstractResource) node).getContentAccessor() instanceof TextBuffer) {
				return ((TextBuffer) (((AbstractResource) node).getContentAccessor()))
						.openWholeReader(true);
			}

			return ((AbstractResource) node).openReader();
		}

		throw new IOException();
	}

	/**
	 * Only TextBuffer-backed resources can be read by range; any other node, or a missing path,
	 * throws IOException.
	 */
	public Reader openRangeReader(String[] path, int start, int end)
			throws IOException {
		Resource node = registry.resolveSegments(path);

		if (node instanceof AbstractResource
				&& ((AbstractResource) node).getContentAccessor() instanceof TextBuffer) {
			return ((TextBuffer) (((AbstractResource) node).getContentAccessor()))
					.openSpanReader(end, start, 0, Integer.MAX_VALUE, true);
		}

		throw new IOException();
	}

	/**
	 * Package-level access lets the helper listeners reach the owner listener; it stays null until
	 * setListener is called.
	 */
	static ResourceListener getListener(ResourceAccessor accessor) {
		return accessor.ownerListener;
	}

	public ResourceAccessor(ResourceManager registry) {
		this.registry = registry;

		ownerListener = null;
		// The tracker is registered once for the manager; the ReindexListener created below is
		// attached only per resource, by clearCache.
		registry.addObserver(new DirtyTracker(this));

		listener = new ReindexListener(this);
	}

	/**
	 * Detaches the shared ReindexListener from the resource at path, undoing clearCache;
	 * unresolved paths are ignored.
	 */
	public void deleteResource(String[] path) {
		Resource node = registry.resolveSegments(path);

		if (node != null && node instanceof AbstractResource) {
			registry.removeListener((AbstractResource) node, listener);
		}
	}

	public void setListener(ResourceListener handler) {
		ResourceAccessor.this.ownerListener = handler;
	}

}
