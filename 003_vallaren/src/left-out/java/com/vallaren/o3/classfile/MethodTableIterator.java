/*
 * Steps through a MethodTable by enumerating the keys of its backing set, obtained once in the
 * constructor, and casts each to MethodInfo.
 */
package com.vallaren.o3.classfile;

import java.util.Enumeration;

class MethodTableIterator implements MethodIterator
{
	private Enumeration entries;

	private final MethodTable owner;

	public boolean hasNext()
	{
		return entries.hasMoreElements();
	}

	public MethodInfo next()
	{
		return (MethodInfo)entries.nextElement();
	}

	protected MethodTableIterator(MethodTable ft)
	{
		this.owner = ft;
		entries = MethodTable.getMethodMap(ft).keys();
	}
}
