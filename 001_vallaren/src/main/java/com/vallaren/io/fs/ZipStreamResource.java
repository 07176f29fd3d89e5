/*
 * Represents a zip archive stored as an entry of an enclosing archive, exposed as a directory of
 * its own entries. It holds no file handle: each read reopens the enclosing entry through the
 * nearest StreamOpener ancestor and scans it with a ZipInputStream, both to list entries in
 * readEntries and to find one in openEntry. Children are built with the same path-part recursion
 * as the other archive directories. Existence, writability, size and reloading are delegated to
 * the backing archive, and delete and open throw unconditionally.
 */
package com.vallaren.io.fs;

import com.vallaren.io.LimitedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * A directory resource backed by a zip archive stored as an entry of another
 * archive.
 */
public class ZipStreamResource extends com.vallaren.io.fs.BaseDirectory implements StreamOpener {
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
			if (keyArray[arrayPos].endsWith(unscramble("")) || keyArray[arrayPos].endsWith(unscramble(""))) {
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
		} catch (Exception e) {
			addContentEntry(key, zipEntryName);
		}
	}
	void release() {
	}
	public void delete() throws InvalidPathException {
		throw new InvalidPathException();
	}
	public synchronized void ensureLoaded() {
		// A null files map is taken as the not-yet-loaded state; the method is synchronized so
		// that concurrent callers load it once.
		if (this.files == null) {
			initEntries();
			if (isWritable()) {
				readEntries();
			}
		}
	}
	public boolean exists() {
		return ((com.vallaren.io.fs.AbstractDirectory) findBackingArchive()).exists();
	}
	protected void readEntries() {
		// Every exception is swallowed, so a damaged or unreadable nested archive keeps whatever
		// entries were read before the failure.
		try {
			java.util.zip.ZipInputStream zin = new ZipInputStream(findBackingArchive().openEntry(entryPath));
			java.util.zip.ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				String entryName = ze.getName();
				java.util.StringTokenizer st = new java.util.StringTokenizer(entryName, "");
				String[] keyArray = new String[st.countTokens()];
				for (int keyIndex = 0; keyIndex < keyArray.length; ++keyIndex) {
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
		} catch (Exception io) {
		}
	}
	public InputStream openEntry(String zipentryname) throws IOException {
		// open the data stream for a given entry name by reading through the backing
		// archive's stream
		java.util.zip.ZipInputStream zin = new ZipInputStream(findBackingArchive().openEntry(entryPath));
		java.util.zip.ZipEntry ze = null;
		// Each call scans the entries in order from the start, so the cost grows with the entry's
		// position; the returned stream reads from zin's current entry.
		while ((ze = zin.getNextEntry()) != null) {
			if (ze.getName().equals(zipentryname)) {
				// A negative size means the header did not record one, so zin is returned as is
				// and reads until the end of that entry.
				return ze.getSize() < 0 ? zin : new LimitedInputStream(zin, ze.getSize());
			}
		}
		// A name that is not found yields null rather than an exception.
		return null;
	}
	public long getSize() {
		if (!exists()) {
			return 0;
		}
		AbstractDirectory parentDir = (AbstractDirectory) findBackingArchive();
		return parentDir.getSize();
	}
	private StreamOpener findBackingArchive() {
		com.vallaren.io.fs.Resource parent = this.parent;
		while (!(parent instanceof StreamOpener) && parent != null) {
			parent = parent.getParent();
		}
		if (parent == null) {
			throw new InternalError(unscramble(""));
		}
		return (StreamOpener) parent;
	}
	public boolean isWritable() {
		return ((com.vallaren.io.fs.AbstractDirectory) findBackingArchive()).isWritable();
	}
	public boolean isArchive() {
		return false;
	}
	private static final boolean DEBUG_ENABLED = false;
	protected ZipStreamResource(ResourceManager tree, AbstractDirectory parent, String key, String zipEntryName) throws IOException, java.util.zip.ZipException {
		super(tree, parent, key);
		entryPath = zipEntryName;
		// Entries are read during construction, so a nested archive's listing exists as soon as
		// its parent adds it.
		readEntries();
		// checks that the entry can be opened from the backing archive
		java.util.zip.ZipInputStream testzin = new ZipInputStream(findBackingArchive().openEntry(zipEntryName));
	}
	public void open(String newName) throws InvalidPathException {
		throw new InvalidPathException();
	}
	String entryPath;
	void loadContents(boolean recursive) {
		// delegate to the archive that backs this one
		((AbstractDirectory) this.findBackingArchive()).loadContents(recursive);
	}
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
