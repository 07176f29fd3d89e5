/*
 * Represents a zip file on disk as a directory whose children mirror the archive's entries. The
 * constructor opens the zip and fails if the file is missing, unreadable or not a valid zip.
 * ensureLoaded loads the entries lazily, splitting each entry name into path parts and feeding
 * them to addDirectoryPath or addFilePath, which build DirectoryNode, ContentResource and nested
 * ZipStreamResource children. As a StreamOpener it serves entry streams to those descendants.
 * loadState, guarded by the object monitor, moves from unloaded to loading to loaded, and
 * loadContents resets it when the file's timestamp changes so the entries are rebuilt.
 */
package com.vallaren.io.fs;

import com.vallaren.io.LimitedInputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A directory resource backed by a zip file on disk.
 */
public class ZipFileResource extends com.vallaren.io.fs.BaseDirectory implements StreamOpener {
	protected void addDirectory(String key, String directoryName) {
		this.directories.put(key, new DirectoryNode(tree, this, key, directoryName));
	}
	protected void addDirectoryPath(String[] keyArray, int arrayPos, String zipEntryName) {
		if (arrayPos == (keyArray.length - 1)) {
			// last element -- create a complete directory entry
			if (!this.directories.containsKey(keyArray[arrayPos])) {
				addDirectory(keyArray[arrayPos], zipEntryName);
			} else {
				((DirectoryNode) this.directories.get(keyArray[arrayPos])).setDirectoryName(zipEntryName);
			}
		} else {
			if (!this.directories.containsKey(keyArray[arrayPos])) {
				addDirectory(keyArray[arrayPos], null);
			}
			((DirectoryNode) this.directories.get(keyArray[arrayPos])).addDirectoryPath(keyArray, arrayPos + 1, zipEntryName);
		}
	}
	protected void addFilePath(String[] keyArray, int arrayPos, String zipEntryName) {
		if (arrayPos == (keyArray.length - 1)) {
			// last element -- either an archive or a file
			if (tree.getContext().isArchiveName(keyArray[arrayPos])) {
				addZipEntry(keyArray[arrayPos], zipEntryName);
			} else {
				addContentEntry(keyArray[arrayPos], zipEntryName);
			}
		} else {
			// intermediate element -- always a directory
			if (!this.directories.containsKey(keyArray[arrayPos])) {
				addDirectory(keyArray[arrayPos], null);
			}
			((DirectoryNode) this.directories.get(keyArray[arrayPos])).addFilePath(keyArray, arrayPos + 1, zipEntryName);
		}
	}
	protected void addContentEntry(String key, String zipEntryName) {
		this.files.put(key, new ContentResource(tree, this, key, zipEntryName));
	}
	protected void addZipEntry(String key, String zipEntryName) {
		try {
			this.directories.put(key, new ZipStreamResource(tree, this, key, zipEntryName));
		} catch (java.util.zip.ZipException e) {
			addContentEntry(key, zipEntryName);
		} catch (java.io.IOException io) {
			addContentEntry(key, zipEntryName);
		}
	}
	void release() {
		this.file = new File(this.getPath());
	}
	private void closeZipFile() {
		try {
			// Close failures are ignored so that deletion and invalidation can continue.
			this.zipFile.close();
		} catch (java.io.IOException e) {
		}
	}
	public void delete() throws InvalidPathException, IOException {
		if (!this.exists()) {
			throw new IOException();
		}
		if (parent == null || !parent.isArchive()) {
			throw new InvalidPathException();
		} else {
			// The zip is closed before deleting because an open handle can block deletion on some
			// platforms; if the delete fails, the zip is reopened so the resource stays usable.
			closeZipFile();
			if (!this.file.delete()) {
				reopenZipFile();
				throw new IOException();
			} else {
				((com.vallaren.io.fs.DiskDirectory) parent).removeEntry(name);
				tree.broadcastState(this, true);
			}
		}
	}
	void invalidate() {
		super.invalidate();
		closeZipFile();
	}
	private static final boolean DEBUG_ENABLED = false;
	protected void ensureLoaded() {
		// ensure that we are loaded
		boolean needsLoading = false;
		// Only the thread that moves the state from unloaded to loading does the work; threads
		// that arrive during loading wait for its notifyAll.
		synchronized (this) {
			switch (loadState) {
			case STATE_UNLOADED:
				// request loading
				loadState = STATE_LOADING;
				needsLoading = true;
				break;
			case STATE_LOADING:
				// another thread is loading - wait for it to finish
				try {
					wait();
				} catch (InterruptedException e) {
				}
				break;
			case STATE_LOADED:
				break;
			}
		}
		// The load runs outside the monitor so that reading the archive does not block other
		// synchronized methods. The timestamp is recorded first so loadContents can detect later
		// changes. If the file cannot be read, the entries are not read but the state still
		// becomes loaded.
		if (needsLoading) {
			initEntries();
			lastModifiedTime = file.lastModified();
			if (this.isWritable()) {
				this.loadEntries();
			}
			synchronized (this) {
				loadState = STATE_LOADED;
				notifyAll();
			}
		}
	}
	public boolean exists() {
		// opened is set only at the end of a successful constructor. Once the file vanishes, the
		// resource is invalidated, which also closes the zip.
		if (opened) {
			if (this.file.exists()) {
				return true;
			} else {
				this.invalidate();
				return false;
			}
		} else {
			return false;
		}
	}
	private File file;
	private java.util.zip.ZipFile zipFile;
	private boolean opened;
	protected void loadEntries() {
		// step through the zip file, loading all the file and directory names as
		// proxies

		java.util.Enumeration zipEntries = this.zipFile.entries();
		while (zipEntries.hasMoreElements()) {
			java.util.zip.ZipEntry ze = (java.util.zip.ZipEntry) zipEntries.nextElement();
			String entryName = ze.getName();
			// Both slash and backslash split the name and empty parts are dropped, so "a//b/c.txt"
			// gives {a, b, c.txt}. The part count is taken before any token is consumed.
			java.util.StringTokenizer st = new java.util.StringTokenizer(entryName, "/\\");
			String[] keyArray = new String[st.countTokens()];
			for (int keyIndex = 0; keyIndex < keyArray.length; keyIndex++) {
				String key = st.nextToken();
				keyArray[keyIndex] = key;
			}
			if (ze.isDirectory()) {
				// directory entry
				addDirectoryPath(keyArray, 0, ze.getName());
			} else {
				// file entry
				addFilePath(keyArray, 0, ze.getName());
			}
		}
	}
	public InputStream openEntry(String zipEntryName) throws IOException {
		// open the data stream for a given entry name of this zip file
		java.util.zip.ZipEntry ze = this.zipFile.getEntry(zipEntryName);
		// getEntry returns null for an unknown name, so callers must pass a name taken from this
		// archive's own entries.
		return new LimitedInputStream(this.zipFile.getInputStream(ze), ze.getSize());
	}
	public long getSize() {
		if (!exists()) {
			return 0;
		}
		return file.lastModified();
	}
	public boolean isWritable() {
		return this.exists() && file.canRead();
	}
	public boolean isArchive() {
		return false;
	}
	/**
	 * Any IOException while opening the zip is reported as a ZipException, without the original
	 * cause.
	 */
	protected ZipFileResource(ResourceManager tree, AbstractDirectory parent, String key) throws InvalidArchiveException, java.util.zip.ZipException {
		super(tree, parent, key);
		file = new File(getPath());
		// zip file must exist and be readable for this to work
		if (!file.exists() || !file.canRead()) {
			throw new InvalidArchiveException();
		}
		try {
			zipFile = new java.util.zip.ZipFile(file);
		} catch (IOException e) {
			throw new java.util.zip.ZipException();
		}
		opened = true;
	}
	private void reopenZipFile() {
		try {
			this.zipFile = new java.util.zip.ZipFile(this.file);
		} catch (java.io.IOException e) {
		}
	}
	public void open(String newName) throws InvalidPathException, ResourceNotFoundException, IOException {
		if (!exists()) {
			throw new IOException();
		}
		if (parent == null || !parent.isArchive()) {
			throw new InvalidPathException();
		} else {
			// An existing file at the target path stops the rename before anything on disk
			// changes.
			File newFile = new File(parent.getPath() + File.separator + newName);
			if (newFile.exists()) {
				throw new ResourceNotFoundException();
			} else if (!this.file.renameTo(newFile)) {
				throw new IOException();
			} else {
				this.file = newFile;
				// If the new name is still an archive name, this object is kept: the parent's
				// directory entry is renamed and the zip is reopened at the new path. Otherwise
				// this object is removed and invalidated, and the parent adds a plain file entry
				// for the new name.
				if (tree.getContext().isArchiveName(newName)) {
					((com.vallaren.io.fs.DiskDirectory) parent).renameDirectoryEntry(this.name, newName);
					closeZipFile();
					reopenZipFile();
					String oldName = this.name;
					this.name = newName;
					tree.broadcastName(this, oldName);
				} else {
					((com.vallaren.io.fs.DiskDirectory) parent).removeEntry(this.name);
					invalidate();
					tree.broadcastState(this, true);
					((com.vallaren.io.fs.DiskDirectory) parent).addFile(newName);
					tree.broadcastFlag(((com.vallaren.io.fs.DiskDirectory) parent).getEntry(newName), true);
				}
			}
		}
	}
	private long lastModifiedTime;
	private static final int STATE_LOADING = 1;
	private static final int STATE_LOADED = 2;
	private int loadState;
	private static final int STATE_UNLOADED = 0;
	void loadContents(boolean recursive) {
		// if the zip has changed since it was loaded then drop the entries so they
		// are loaded again
		synchronized (this) {
			switch (loadState) {
			case STATE_UNLOADED:
				return;
			case STATE_LOADING:
				try {
					wait();
				} catch (InterruptedException e) {
				}
				break;
			case STATE_LOADED:
				break;
			}
			// Example: if the file was modified after ensureLoaded recorded lastModifiedTime, the
			// children are dropped, the state returns to unloaded and the next ensureLoaded
			// rebuilds them. If nothing changed but the file is gone, the parent is asked to
			// reload so it can notice the removal.
			if (this.isWritable() && file.lastModified() != lastModifiedTime) {
				lastModifiedTime = file.lastModified();
				tree.broadcastState(this, false);
				files = null;
				directories = null;
				loadState = STATE_UNLOADED;
				tree.broadcastFlag(this, false);
			} else {
				if (!this.exists()) {
					getParent().loadContents(false);
				}
			}
		}
	}
}
