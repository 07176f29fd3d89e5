/*
 * Represents a file held inside an archive, identified by its entry name in content. Reading
 * climbs the parent chain to the nearest StreamOpener, asks it to open that entry and wraps the
 * result in a buffer. Writing, delete and open(newName) all throw. Existence follows only the
 * active flag inherited from AbstractResource, so an entry counts as present until invalidate is
 * called.
 */
package com.vallaren.io.fs;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A read-only resource stored as an entry of an archive.
 */

public class ContentResource extends AbstractResource {
	void release() {
	}
	public void delete() throws InvalidPathException {
		throw new InvalidPathException();
	}
	synchronized void invalidate() {
		super.invalidate();
		this.active = false;
	}
	public synchronized boolean exists() {
		return this.active;
	}
	protected InputStream openRawStream() throws IOException {
		return new BufferedInputStream(findBackingArchive().openEntry(content));
	}
	public long getSize() {
		if (!exists()) {
			return 0;
		}
		// Reports the size of the backing archive rather than of this entry: the nearest
		// StreamOpener ancestor is cast to AbstractDirectory and its getSize is returned.
		AbstractDirectory parentDir = (AbstractDirectory) findBackingArchive();
		return parentDir.getSize();
	}
	public OutputStream openOutputStream() throws IOException {
		throw new ResourceAdapter();
	}
	protected Reader openRawReader() throws IOException {
		// InputStreamReader is built without a charset, so the platform default charset decodes
		// the entry.
		return new BufferedReader(new InputStreamReader(openRawStream()));
	}
	public Writer openWriter() throws IOException {
		throw new ResourceAdapter();
	}
	private StreamOpener findBackingArchive() {
		// Walks upward until it meets an ancestor implementing StreamOpener; reaching the root
		// without finding one is treated as an internal error.
		com.vallaren.io.fs.Resource parent = this.parent;
		while (!(parent instanceof StreamOpener) && parent != null) {
			parent = parent.getParent();
		}
		if (parent == null) {
			throw new InternalError(unscramble(""));
		}
		return (StreamOpener) parent;
	}
	public boolean hasChanged() {
		return false;
	}
	public synchronized boolean isWritable() {
		return this.active;
	}
	public boolean isArchive() {
		return false;
	}
	ContentResource(ResourceManager tree, com.vallaren.io.fs.AbstractDirectory parent, String key, String content) {
		super(tree, parent, key);
		this.content = content;
	}
	public void open(String newName) throws InvalidPathException {
		throw new InvalidPathException();
	}
	private String content;
	private static String unscramble(String s) {
		char[] p = s.toCharArray(), k = "".toCharArray();
		int n = p.length, kn = k.length;
		for (int i = 0; i < n; ++i) {
			int kp = i % kn;
			int c = p[i] - k[kp];
			if (c <= 0)
				c += 127;
			p[i] = (char) c;
		}
		return new String(p);
	}
}
