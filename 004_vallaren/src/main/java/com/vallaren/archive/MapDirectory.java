package com.vallaren.archive;

import com.vallaren.text.NameSet;

import java.util.Enumeration;

/**
 * A folder that keeps its files and sub-folders in two tables by name, filled when first asked.
 */
public abstract class MapDirectory extends Directory {
	protected NameSet files;
	protected NameSet directories;

	protected MapDirectory(ResourceManager context, Directory parent, String name) {
		super(context, parent, name);
		initMaps();
	}

	protected void initMaps() {
		files = new NameSet();
		directories = new NameSet();
	}

	/** Fills the tables when they have not been filled yet. */
	protected abstract void ensureLoaded();

	void release() {
		if (files != null) {
			for (Enumeration e = files.elements(); e.hasMoreElements();) ((Node)e.nextElement()).release();
		}
		if (directories != null) {
			for (Enumeration e = directories.elements(); e.hasMoreElements();) ((Node)e.nextElement()).release();
		}
	}

	public Enumeration getFiles() {
		ensureLoaded();
		return files.elements();
	}

	public Enumeration getSubdirectories() {
		ensureLoaded();
		return directories.elements();
	}

	public Node getChild(String name) {
		ensureLoaded();
		Node child = (Node)directories.get(name);
		if (child == null) child = (Node)files.get(name);
		return child;
	}

	public Node getNode(String[] path) {
		Node node = this;
		for (int i = 0; i < path.length && node != null; i++) {
			if (!(node instanceof Directory)) return null;
			node = ((Directory)node).getChild(path[i]);
		}
		return node;
	}

	public boolean isEmpty() {
		ensureLoaded();
		return files.size() == 0 && directories.size() == 0;
	}
}
