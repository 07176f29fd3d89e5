/*
 * File-backed ArchiveEntry whose java.io.File is built lazily from getPath(). refresh() drops that
 * File so it is rebuilt after a rename. exists() gates every other operation: when an entry still
 * marked available has lost its file, it queues the parent for a rescan and releases the entry.
 * Mutations change the disk first, then the parent FileDirectory, then notify the manager's
 * listeners.
 */
package com.vallaren.archive;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;

public class FileResource extends ArchiveEntry {
	/* Underlying file */
	private File file;

	/**
	 * Starts at -1 so the first hasChanged() on an existing file returns true; ResourceManager
	 * makes that first call when a listener first registers.
	 */
	private long lastSeenModified = -1;

	synchronized void refresh() {
		file = null;
	}

	protected void resolveFile() {
		file = new File(getPath());
	}

	public void delete() throws InvalidItemException, IOException {
		if (!exists()) throw new IOException();
		if (parent == null || !parent.canWrite()) 
			throw new InvalidItemException();
		// The disk delete comes before the parent's child list changes, so a failed delete leaves
		// the tree as it was.
		if (!file.delete()) throw new IOException();
		((FileDirectory)parent).removeChild(name);
		manager.dispatchFlag(this, true);
	}

	public boolean exists() {
		if (file == null) resolveFile();
		if (available) {
			if (file.exists()) return true;
			manager.enqueue(parent, false);
			release();
		}
		return false;
	}

	protected InputStream openInputStream() throws IOException {
		if (!canRead()) throw new NotReadableException();
		return new FileInputStream(file);
	}

	public long getLastModified() {
		if (!exists()) return 0;
		return file.lastModified();
	}

	public OutputStream openOutputStream() throws IOException {
		if (!canWrite()) throw new ReadOnlyException(); 
		return new BufferedOutputStream(new FileOutputStream(file.getCanonicalPath()));
	}

	protected Reader openReader() throws IOException {
		if (!canRead()) throw new NotReadableException();
		return new FileReader(file.getCanonicalPath());
	}

	public long length() throws IOException {
		if (!canRead()) throw new IOException();
		RandomAccessFile raf = null; long length = 0;
		try {
			raf = new RandomAccessFile(file, "");
			length = raf.length();
		} finally {
			if (raf != null) raf.close();
		}
		return length;
	}

	public Writer openWriter() throws IOException {
		if (!canWrite()) throw new ReadOnlyException(); 
		return new BufferedWriter(new FileWriter(file.getCanonicalPath()));
	}

	public boolean hasChanged() {
		if (file == null) resolveFile();
		if (!exists()) return false;
		long currentModified = file.lastModified();
		// Example: with 1000 stored, a time of 1000 gives false; after a write that makes it 2000,
		// it gives true once and stores 2000.
		if (currentModified != lastSeenModified) {
			lastSeenModified = currentModified;
			return true;
		}
		return false;
	}

	public boolean canRead() {
		return exists() && file.canRead();
	}

	public boolean canWrite() {
		return exists() && file.canWrite();
	}

	protected FileResource(ResourceManager manager, Directory parent, String name) {
		super(manager, parent, name);
	}

	public int readBytes(byte[] bytes) throws IOException {
		if (!canRead()) throw new IOException();
		RandomAccessFile raf = null; int length = 0;
		try {
			raf = new RandomAccessFile(file, "");
			// bytes must be at least the file length or readFully throws
			// IndexOutOfBoundsException; the whole file is read in one call.
			length = (int)raf.length();
			raf.readFully(bytes, 0, length);
		} finally {
			if (raf != null) raf.close();
		}
		return length;
	}

	public void rename(String newName) 
			throws InvalidItemException, 
			AlreadyExistsException, IOException {
		if (!exists()) throw new IOException();
		if (parent == null 
				|| !parent.canWrite()) 
			throw new InvalidItemException();
		File newFile = new File(parent.getPath() + 
				File.separator + newName);
		if (newFile.exists()) 
			throw new AlreadyExistsException();
		if (!file.renameTo(newFile)) throw new IOException();
		// A name the type filter accepts turns the entry into an archive: addZipFile replaces the
		// old child, and listeners get flag true for this node and visibility true for the new
		// one.
		if (manager.getTypeFilter().isSupported(newName)) {
			((FileDirectory)parent).removeChild(name);
			((FileDirectory)parent).addZipFile(newName);
			manager.dispatchFlag(this, true);
			manager.dispatchVisibility(((FileDirectory)parent).getChild(newName),	true);
		} else {
			((FileDirectory)parent).renameFile(name, newName);
			String oldName = name; name = newName;
			// Clearing file makes the next access resolve the new path; listeners receive the old
			// name.
			refresh();
			manager.dispatchName(this, oldName);
		}
	}

}
