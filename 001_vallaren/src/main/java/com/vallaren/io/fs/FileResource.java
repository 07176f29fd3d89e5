/*
 * Represents a file on disk at the path given by getPath; the File object is created lazily and
 * dropped by release. exists checks the disk, and once the file is gone it tells the tree and
 * invalidates the resource, after which it reports absent. Reads and writes open the canonical
 * path, each behind a permission check. delete and open(newName) change the disk first, then
 * update the parent DiskDirectory's entries and broadcast the change to the tree.
 */
package com.vallaren.io.fs;

import com.vallaren.io.BufferedFileInputStream;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A resource backed by a plain file on disk.
 */
public class FileResource extends AbstractResource {
	synchronized void release() {
		file = null;
	}
	protected void loadFile() {
		file = new File(getPath());
	}
	public void delete() throws InvalidPathException, IOException {
		if (!exists()) {
			throw new IOException();
		}
		if (parent == null || !parent.isArchive()) {
			throw new InvalidPathException();
		} else {
			// The file is deleted on disk before the parent entry is removed, so a failed delete
			// leaves the tree unchanged.
			if (!file.delete()) {
				throw new IOException();
			} else {
				((com.vallaren.io.fs.DiskDirectory) parent).removeEntry(name);
				tree.broadcastState(this, true);
			}
		}
	}
	public boolean exists() {
		// file is null before first use or after release, so it is rebuilt from the current path
		// before it is checked.
		if (file == null) {
			loadFile();
		}
		if (!this.active) {
			return false;
		} else {
			if (file.exists()) {
				return true;
			} else {
				// invalid from now on
				tree.notifyRootChanged(this.parent, false);
				this.invalidate();
				return false;
			}
		}
	}
	protected InputStream openRawStream() throws IOException {
		if (!isWritable()) {
			throw new IOException();
		} else {
			return new BufferedFileInputStream(file.getCanonicalPath());
		}
	}
	public long getSize() {
		if (!exists()) {
			return 0;
		}
		return file.lastModified();
	}
	public OutputStream openOutputStream() throws IOException {
		if (!isArchive()) {
			throw new ReadOnlyResourceException();
		}
		return new BufferedOutputStream(new FileOutputStream(file.getCanonicalPath()));
	}
	protected Reader openRawReader() throws IOException {
		if (!isWritable()) {
			throw new IOException();
		}
		return new FileReader(file.getCanonicalPath());
	}
	public Writer openWriter() throws IOException {
		if (!isArchive()) {
			throw new ReadOnlyResourceException();
		}
		return new BufferedWriter(new FileWriter(file.getCanonicalPath()));
	}
	public boolean hasChanged() {
		if (file == null) {
			loadFile();
		}
		if (this.exists()) {
			long newModified = file.lastModified();
			// lastKnownModified starts at -1, so the first call on an existing file reports a
			// change and records the timestamp; after that, a call reports true only when the
			// timestamp has moved.
			if (newModified != lastKnownModified) {
				lastKnownModified = newModified;
				return true;
			}
		}
		return false;
	}
	public boolean isWritable() {
		return this.exists() && file.canRead();
	}
	public boolean isArchive() {
		return this.exists() && file.canWrite();
	}
	protected FileResource(ResourceManager tree, com.vallaren.io.fs.AbstractDirectory parent, String key) {
		super(tree, parent, key);
	}
	public void open(String newName) throws InvalidPathException, ResourceNotFoundException, IOException {
		if (!exists()) {
			throw new IOException();
		}
		if (parent == null || !parent.isArchive()) {
			throw new InvalidPathException();
		} else {
			File newFile = new File(parent.getPath() + File.separator + newName);
			if (newFile.exists()) {
				throw new ResourceNotFoundException();
			} else if (!this.file.renameTo(newFile)) {
				throw new IOException();
			} else {
				// A name the registry treats as an archive cannot stay a FileResource: this entry
				// is removed, the parent adds an archive entry for the new name, and the tree is
				// told about both.
				if (tree.getContext().isArchiveName(newName)) {
					((com.vallaren.io.fs.DiskDirectory) parent).removeEntry(this.name);
					((com.vallaren.io.fs.DiskDirectory) parent).addArchive(newName);
					tree.broadcastState(this, true);
					tree.broadcastFlag(((com.vallaren.io.fs.DiskDirectory) parent).getEntry(newName), true);
				} else {
					((com.vallaren.io.fs.DiskDirectory) parent).renameFileEntry(this.name, newName);
					String oldName = this.name;
					this.name = newName;
					// Dropping file makes the next exists or hasChanged rebuild it through
					// loadFile instead of keeping the File for the old path.
					release();
					tree.broadcastName(this, oldName);
				}
			}
		}
	}
	private File file;
	private long lastKnownModified = -1;
}
