package com.vallaren.archive;

import java.io.File;

/**
 * The root of the resource tree on Windows: its sub-folders are the drives that exist.
 */
public class RootDirectory extends MapDirectory {
	private boolean loaded;

	RootDirectory(ResourceManager context) {
		super(context, null, "");
	}

	protected synchronized void ensureLoaded() {
		if (!loaded) {
			loaded = true;
			initMaps();
			for (char c = 'A'; c <= 'Z'; c++) {
				String drive = c + ":";
				if (new File(drive + File.separator).exists()) {
					directories.put(drive, new FileDirectory(context, this, drive));
				}
			}
		}
	}

	public Node getChild(String name) {
		return super.getChild(name.toUpperCase());
	}

	void reload(boolean tryParent) {
		synchronized (this) {
			if (!loaded) return;
			loaded = false;
		}
		release();
		ensureLoaded();
	}

	void refresh() {
	}

	public void delete() throws InvalidItemException {
		throw new InvalidItemException();
	}

	public void rename(String newName) throws InvalidItemException {
		throw new InvalidItemException();
	}

	public boolean isAvailable() {
		return true;
	}

	public long getLastModified() {
		return 0L;
	}

	public boolean canRead() {
		return true;
	}

	public boolean canWrite() {
		return false;
	}
}
