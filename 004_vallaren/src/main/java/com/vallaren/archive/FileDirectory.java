package com.vallaren.archive;

import com.vallaren.text.NameSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipException;

/**
 * A folder of the local file system. Its entries are read when first asked for and read again
 * by {@link #reload}; zip and jar files in it are folders themselves.
 */
public class FileDirectory extends MapDirectory {
	private static final int STATE_UNLOADED = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_LOADED = 2;

	protected File file;
	protected boolean available;
	private int state = STATE_UNLOADED;

	protected FileDirectory(ResourceManager context, Directory parent, String name) {
		super(context, parent, name);
		available = true;
		resolveFile();
	}

	static Directory createRoot(ResourceManager context) {
		if (File.separatorChar == '\\') return new RootDirectory(context);
		return new FileDirectory(context, null, "");
	}

	private void resolveFile() {
		String path = getPath();
		// the root folder and a bare drive name ("C:") stand for the top folder of that file system
		file = new File(path.length() == 0 || path.endsWith(":") ? path + File.separator : path);
	}

	protected void addDirectory(String name) {
		directories.put(name, new FileDirectory(context, this, name));
	}

	void addPlainFile(String name) {
		files.put(name, new FileResource(context, this, name));
	}

	void addZipFile(String name) {
		try {
			directories.put(name, new ZipEntryNode(context, this, name));
		} catch (ZipException e) {
			addPlainFile(name);
		} catch (ResourceException e) {
			addPlainFile(name);
		}
	}

	protected void addEntry(String name) {
		File entry = new File(file, name);
		if (!entry.exists()) return;
		if (entry.isDirectory()) addDirectory(name);
		else if (context.getTypeFilter().isSupported(name)) addZipFile(name);
		else addPlainFile(name);
	}

	protected void ensureLoaded() {
		boolean load = false;
		synchronized (this) {
			if (state == STATE_UNLOADED) {
				state = STATE_LOADING;
				load = true;
			} else if (state == STATE_LOADING) {
				try {
					wait();
				} catch (InterruptedException e) {}
			}
		}
		if (load) {
			initMaps();
			if (canRead()) {
				String[] names = file.list();
				if (names != null) {
					for (int i = 0; i < names.length; i++) addEntry(names[i]);
				}
			}
			synchronized (this) {
				state = STATE_LOADED;
				notifyAll();
			}
		}
	}

	void reload(boolean tryParent) {
		synchronized (this) {
			if (state != STATE_LOADED) return;
		}
		if (!isAvailable()) {
			if (tryParent && parent != null) parent.reload(false);
			return;
		}
		String[] names = file.list();
		NameSet present = new NameSet();
		for (int i = 0; names != null && i < names.length; i++) present.put(names[i], names[i]);
		synchronized (this) {
			for (Enumeration e = ((NameSet)directories.clone()).keys(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				if (present.containsKey(key)) {
					present.remove(key);
				} else {
					removeChildNode(key);
				}
			}
			for (Enumeration e = ((NameSet)files.clone()).keys(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				if (present.containsKey(key)) {
					present.remove(key);
				} else {
					removeChildNode(key);
				}
			}
			for (Enumeration e = present.keys(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				addEntry(key);
				Node child = getChild(key);
				if (child != null) context.dispatchFlag(child, false);
			}
		}
		for (Enumeration e = directories.elements(); e.hasMoreElements();) {
			((Directory)e.nextElement()).reload(false);
		}
	}

	private void removeChildNode(String key) {
		Node child = (Node)directories.get(key);
		if (child == null) child = (Node)files.get(key);
		removeChild(key);
		if (child != null) context.dispatchVisibility(child, false);
	}

	void removeChild(String name) {
		Node child = (Node)directories.remove(name);
		if (child == null) child = (Node)files.remove(name);
		if (child != null) child.release();
	}

	void renameFile(String oldName, String newName) {
		Object child = files.remove(oldName);
		if (child != null) files.put(newName, child);
	}

	void renameDirectory(String oldName, String newName) {
		Object child = directories.remove(oldName);
		if (child != null) directories.put(newName, child);
	}

	public synchronized void createFile(String name) throws InvalidItemException, AlreadyExistsException, IOException {
		if (!isAvailable()) throw new IOException();
		if (!canWrite()) throw new InvalidItemException();
		File newFile = new File(file, name);
		if (newFile.exists()) throw new AlreadyExistsException();
		new FileOutputStream(newFile).close();
		ensureLoaded();
		addEntry(name);
		Node child = getChild(name);
		if (child != null) context.dispatchFlag(child, true);
	}

	public synchronized void createDirectory(String name) throws InvalidItemException, AlreadyExistsException, IOException {
		if (!isAvailable()) throw new IOException();
		if (!canWrite()) throw new InvalidItemException();
		File newDir = new File(file, name);
		if (newDir.exists()) throw new AlreadyExistsException();
		if (!newDir.mkdir()) throw new IOException();
		ensureLoaded();
		addEntry(name);
		Node child = getChild(name);
		if (child != null) context.dispatchFlag(child, true);
	}

	public synchronized void delete() throws InvalidItemException, IOException {
		if (!isAvailable()) throw new IOException();
		if (parent == null || !parent.canWrite()) throw new InvalidItemException();
		if (!isEmpty()) throw new ResourceException();
		if (!file.delete()) throw new IOException();
		((FileDirectory)parent).removeChild(name);
		context.dispatchVisibility(this, true);
	}

	public void rename(String newName) throws InvalidItemException, AlreadyExistsException, IOException {
		if (!isAvailable()) throw new IOException();
		if (parent == null || !parent.canWrite()) throw new InvalidItemException();
		File newFile = new File(parent.getPath() + File.separator + newName);
		if (newFile.exists()) throw new AlreadyExistsException();
		if (!file.renameTo(newFile)) throw new IOException();
		((FileDirectory)parent).renameDirectory(name, newName);
		String oldName = name;
		name = newName;
		refresh();
		context.dispatchName(this, oldName);
	}

	synchronized void refresh() {
		resolveFile();
		for (Enumeration e = directories.elements(); e.hasMoreElements();) ((Node)e.nextElement()).refresh();
		for (Enumeration e = files.elements(); e.hasMoreElements();) ((Node)e.nextElement()).refresh();
	}

	synchronized void release() {
		if (available) {
			available = false;
			super.release();
		}
	}

	public synchronized boolean isAvailable() {
		if (!available) return false;
		if (file.exists()) return true;
		release();
		return false;
	}

	public long getLastModified() {
		if (!isAvailable()) return 0L;
		return file.lastModified();
	}

	public boolean canRead() {
		return isAvailable() && file.canRead();
	}

	public boolean canWrite() {
		return isAvailable() && file.canWrite();
	}
}
