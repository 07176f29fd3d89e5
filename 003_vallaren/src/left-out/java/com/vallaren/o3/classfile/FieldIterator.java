/*
 * Sequential access to FieldInfo entries, as FieldTableIterator gives for a FieldTable.
 */
package com.vallaren.o3.classfile;

public interface FieldIterator
{
	public boolean hasNext();

	public FieldInfo next();
}
