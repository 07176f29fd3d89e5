package com.vallaren.archive;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A folder of the resource tree: a folder on disk, a zip or jar file, or a folder inside one.
 */
public abstract class Directory extends Node {
	protected Directory(ResourceManager context, Directory parent, String name) {
		super(context, parent, name);
	}

	/** The files of this folder ({@link ArchiveEntry}s). */
	public abstract Enumeration getFiles();

	/** The sub-folders of this folder ({@link Directory}s). */
	public abstract Enumeration getSubdirectories();

	/** The file or folder of this name, or null. */
	public abstract Node getChild(String name);

	/** The node at the given path below this folder, or null. */
	public abstract Node getNode(String[] path);

	/** Reads the folder again; with tryParent a folder that has gone has its parent read again. */
	abstract void reload(boolean tryParent);

	public ArchiveEntry[] getFileArray() {
		Vector list = new Vector();
		for (Enumeration e = getFiles(); e.hasMoreElements();) list.addElement(e.nextElement());
		ArchiveEntry[] result = new ArchiveEntry[list.size()];
		list.copyInto(result);
		return result;
	}

	public Directory[] getSubdirectoryArray() {
		Vector list = new Vector();
		for (Enumeration e = getSubdirectories(); e.hasMoreElements();) list.addElement(e.nextElement());
		Directory[] result = new Directory[list.size()];
		list.copyInto(result);
		return result;
	}

	/** The path of this folder, as a settings value. */
	public String findDataFile() {
		return getPath();
	}

	/** Whether the node is this folder or lies below it. */
	public boolean matchesNode(Node node) {
		for (Node n = node; n != null; n = n.getParent()) {
			if (n == this) return true;
		}
		return false;
	}

	public void createFile(String name) throws InvalidItemException, AlreadyExistsException, IOException {
		throw new InvalidItemException();
	}

	public void createDirectory(String name) throws InvalidItemException, AlreadyExistsException, IOException {
		throw new InvalidItemException();
	}

	public boolean isDirectory() {
		return true;
	}

	public boolean isFile() {
		return false;
	}
	public boolean contains(Node node) {return matchesNode(node);}
	public void setEntryPresent(String name, boolean present) {reload(false);}
}
