/*
 * Models a directory found inside an archive, built up while the owning archive walks its entries.
 * Each entry name arrives as an array of path parts, which addDirectoryPath and addFilePath
 * consume one index at a time, creating missing intermediate DirectoryNode children with no name
 * and recursing into them. At the last part, a directory records its full entry name. A file
 * becomes a nested ZipStreamResource when the registry calls its name an archive, and a
 * ContentResource otherwise. Existence, writability, size and reloading are all delegated to the
 * nearest ancestor that implements StreamOpener.
 */
package com.vallaren.io.fs;

/**
 * A directory inside an archive.
 */
public class DirectoryNode extends BaseDirectory {
	protected void addDirectory(String key, String directoryName) {
		this.directories.put(key, new DirectoryNode(tree, this, key, directoryName));
	}
	protected void addDirectoryPath(String[] keyArray, int arrayPos, String zipEntryName) {
		// Example: keys {a, b} at position 0 create or reuse child a with a null name, then a
		// handles position 1 and gives child b the full entry name. A directory first created as
		// an intermediate gets its name later through setDirectoryName.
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
		// If the nested archive cannot be built because of a ZipException or another IOException,
		// the entry falls back to a plain content file so it is still listed.
		try {
			this.directories.put(key, new ZipStreamResource(tree, this, key, zipEntryName));
		} catch (java.util.zip.ZipException e) {
			addContentEntry(key, zipEntryName);
		} catch (java.io.IOException io) {
			addContentEntry(key, zipEntryName);
		}
	}
	void release() {
	}
	public void delete() throws InvalidPathException {
		throw new InvalidPathException();
	}
	protected void ensureLoaded() {
		// already loaded here ... these are never left unloaded
	}
	public boolean exists() {
		// The backing archive is cast to AbstractDirectory and asked, so a node disappears
		// together with the archive that holds it.
		return ((com.vallaren.io.fs.AbstractDirectory) findBackingArchive()).exists();
	}
	public long getSize() {
		if (!exists()) {
			return 0;
		}
		AbstractDirectory parentDir = (AbstractDirectory) findBackingArchive();
		return parentDir.getSize();
	}
	public boolean isWritable() {
		return ((com.vallaren.io.fs.AbstractDirectory) findBackingArchive()).isWritable();
	}
	public boolean isArchive() {
		return false;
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
	DirectoryNode(ResourceManager tree, AbstractDirectory parent, String key, String dname) {
		super(tree, parent, key);
		this.files = new com.vallaren.checksum.DictionaryHashtable();
		this.directories = new com.vallaren.checksum.DictionaryHashtable();
		this.directoryName = dname;
	}
	public void open(String newName) throws InvalidPathException {
		throw new InvalidPathException();
	}
	void setDirectoryName(String newName) {
		directoryName = newName;
	}
	void loadContents(boolean recursive) {
		// delegate to the archive that backs this directory
		((AbstractDirectory) this.findBackingArchive()).loadContents(recursive);
	}
	protected String directoryName;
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
