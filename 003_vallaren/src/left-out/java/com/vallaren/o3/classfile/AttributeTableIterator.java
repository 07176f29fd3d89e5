/*
 * Walks an AttributeTable by enumerating the keys of its backing set, fetched once in the
 * constructor, and casts each to Attribute2.
 */
package com.vallaren.o3.classfile;

import java.util.Enumeration;

class AttributeTableIterator implements AttributeIterator
{
	private Enumeration entries;

	private final AttributeTable owner;

	public boolean hasNext()
	{
		return entries.hasMoreElements();
	}

	public Attribute2 next()
	{
		return (Attribute2)entries.nextElement();
	}

	AttributeTableIterator(AttributeTable at)
	{
		owner = at;
		entries = AttributeTable.getAttributeMap(at).keys();
	}
}
