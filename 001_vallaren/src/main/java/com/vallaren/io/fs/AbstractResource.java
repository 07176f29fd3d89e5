/*
 * Defines a leaf in the resource tree whose content is read through streams or readers and which
 * reports itself as not a directory. Reads go through an optional ContentAccessor when one is set,
 * and otherwise through the subclass's raw openers. Writing and deletion are left to subclasses.
 * The active flag starts true and is cleared by invalidate, which then reports the detachment to
 * the owning tree.
 */
package com.vallaren.io.fs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A leaf resource whose content can be read and written through streams.
 */
public abstract class AbstractResource extends com.vallaren.io.fs.Resource {
	public abstract void delete() throws InvalidPathException, IOException;
	/**
	 * Synchronized and guarded by active, so only the first call reports the detachment to the
	 * tree; while active stays false, later calls do nothing.
	 */
	synchronized void invalidate() {
		if (active) {
			active = false;
			tree.notifyDetached(this);
		}
	}
	/**
	 * A set accessor takes priority over openRawStream, and setting it back to null restores raw
	 * reading; openReader follows the same rule with openRawReader.
	 */
	public InputStream openInputStream() throws IOException {
		return this.contentAccessor == null ? openRawStream() : this.contentAccessor.openStream();
	}
	protected abstract InputStream openRawStream() throws IOException;
	public ContentAccessor getContentAccessor() {
		return this.contentAccessor;
	}
	public abstract OutputStream openOutputStream() throws IOException;
	public Reader openReader() throws IOException {
		return this.contentAccessor == null ? openRawReader() : this.contentAccessor.openReader();
	}
	protected abstract Reader openRawReader() throws IOException;
	public int getResourceType() {
		return tree.getContext().getKind(name);
	}
	public abstract Writer openWriter() throws IOException;
	public abstract boolean hasChanged();
	public boolean isDirectory() {
		return false;
	}
	public boolean isReadable() {
		return true;
	}
	protected AbstractResource(ResourceManager tree, com.vallaren.io.fs.AbstractDirectory parent, String key) {
		super(tree, parent, key);
	}
	protected boolean active = true;
	public void setContentAccessor(ContentAccessor cp) {
		contentAccessor = cp;
	}
	private ContentAccessor contentAccessor;

	/* The names 003's callers use (003 called this class ArchiveEntry). */
}
