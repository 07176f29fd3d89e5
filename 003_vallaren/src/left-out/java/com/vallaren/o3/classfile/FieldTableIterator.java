/*
 * Steps through a FieldTable by enumerating the keys of its backing set, fetched once in the
 * constructor, and casts each to FieldInfo.
 */
package com.vallaren.o3.classfile;

import java.util.Enumeration;

class FieldTableIterator implements FieldIterator
{
	private Enumeration entries;

	private final FieldTable owner;

	public boolean hasNext()
	{
		return entries.hasMoreElements();
	}

	public FieldInfo next()
	{
		return (FieldInfo)entries.nextElement();
	}

	protected FieldTableIterator(FieldTable ft)
	{
		this.owner = ft;
		entries = FieldTable.getFieldMap(ft).keys();
	}
}
