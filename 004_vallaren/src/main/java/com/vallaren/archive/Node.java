package com.vallaren.archive;

import java.io.IOException;

/**
 * A node of the resource tree: a file or a folder, on disk or inside a zip or jar file.
 */
public abstract class Node {
	protected String name;
	protected Directory parent;
	protected ResourceManager context;
	protected ResourceManager manager;

	protected Node(ResourceManager context, Directory parent, String name) {
		this.context = context;
		this.manager = context;
		this.parent = parent;
		this.name = name;
	}

	abstract void release();

	abstract void refresh();

	public abstract void delete() throws InvalidItemException, IOException;

	public abstract void rename(String newName) throws InvalidItemException, AlreadyExistsException, IOException;

	public abstract boolean isAvailable();

	public abstract long getLastModified();

	public abstract boolean canRead();

	public abstract boolean canWrite();

	public abstract boolean isDirectory();

	public abstract boolean isFile();

	public String getName() {
		return name;
	}

	public Directory getParent() {
		return parent;
	}

	public ResourceManager getContext() {
		return context;
	}

	public int getDepth() {
		return parent == null ? 0 : parent.getDepth() + 1;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public String[] getPathArray() {
		String[] path = new String[getDepth()];
		Node node = this;
		for (int i = path.length - 1; i >= 0; i--) {
			path[i] = node.name;
			node = node.parent;
		}
		return path;
	}

	public String getPath() {
		return context.joinPath(getPathArray());
	}

	public String toString() {
		return getPath();
	}
}
