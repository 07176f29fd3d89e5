package com.vallaren.frame.scan;

import java.util.Vector;

/**
 * The class paths a class file names that are to be read as well (its nested classes), each
 * marked whether it was found from a top-level class.
 */
public class ResultList
{
	private final Vector paths = new Vector();
	private final Vector roots = new Vector();

	public void add(String path, boolean root)
	{
		paths.addElement(path);
		roots.addElement(root ? Boolean.TRUE : Boolean.FALSE);
	}

	public int size()
	{
		return paths.size();
	}

	public String get(int i)
	{
		return (String) paths.elementAt(i);
	}

	public boolean isRoot(int i)
	{
		return ((Boolean) roots.elementAt(i)).booleanValue();
	}

	public void clear()
	{
		paths.removeAllElements();
		roots.removeAllElements();
	}
}
