/*
 * Abstract node in a resource tree that keeps its name, its parent directory and its owning
 * ResourceManager. Depth, ancestors, path segments and path are all derived by walking the parent
 * chain. Subclasses supply the existence, size, type and permission checks, plus open.
 */
package com.vallaren.io.fs;

import java.io.IOException;

public abstract class Resource {
	protected String name;
	protected AbstractDirectory parent;
	protected ResourceManager tree;

	abstract void release();

	abstract void invalidate();

	public abstract boolean exists();

	/**
	 * Fills the array from the end: for depth 2 the result is the root at index 0 and the direct
	 * parent at index 1.
	 */
	public AbstractDirectory[] getAncestors() {
		AbstractDirectory[] ancestors = new AbstractDirectory[getDepth()];
		AbstractDirectory current = getParent();
		for (int i = ancestors.length - 1; i >= 0; i--) {
			ancestors[i] = current;
			current = current.getParent();
		}

		return ancestors;
	}

	public AbstractDirectory getParent() {
		return parent;
	}

	/**
	 * Counts parent links recursively: the root has depth 0 and its child has depth 1.
	 */
	public int getDepth() {
		return parent == null ? 0 : parent.getDepth() + 1;
	}

	public ResourceManager getTree() {
		return tree;
	}

	public abstract long getSize();

	public String getName() {
		return name;
	}

	/**
	 * Writes this name at i-1, then recurses to the parent with i-1, stopping at i equal to 1 so
	 * the root's name is never stored. At depth 2, index 1 gets this name and index 0 the
	 * parent's.
	 */
	protected void fillSegments(String[] segments, int i) {
		segments[i - 1] = name;
		if (i != 1)
			parent.fillSegments(segments, i - 1);
	}

	/**
	 * The root yields an empty array.
	 */
	public String[] getSegments() {
		int depth = getDepth();
		String[] segments = new String[depth];
		if (depth != 0)
			fillSegments(segments, depth);

		return segments;
	}

	/**
	 * The separator and any leading separator follow the manager's joinPath rules.
	 */
	public String getPath() {
		return tree.joinPath(getSegments());
	}

	public abstract boolean isDirectory();

	public abstract boolean isReadable();

	public abstract boolean isWritable();

	public boolean isRoot() {
		return parent == null;
	}

	public abstract boolean isArchive();

	protected Resource(ResourceManager tree, AbstractDirectory parent, String name) {
		this.tree = tree;
		this.parent = parent;
		this.name = name;
	}

	public abstract void open(String text) throws InvalidPathException,
			ResourceNotFoundException, IOException;

	/* The names 003's callers use (003 called this class FileNode). */
	public boolean isMovable() { return !isRoot(); }
}
