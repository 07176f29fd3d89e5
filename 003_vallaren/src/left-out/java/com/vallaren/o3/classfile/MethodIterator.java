/*
 * Sequential access to MethodInfo entries, as MethodTableIterator provides.
 */
package com.vallaren.o3.classfile;

public interface MethodIterator
{
	public boolean hasNext();

	public MethodInfo next();
}
