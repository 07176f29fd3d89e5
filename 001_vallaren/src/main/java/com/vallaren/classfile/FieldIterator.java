/*
 * Iteration over FieldInfo entries, with hasNext checked before each next.
 */
package com.vallaren.classfile;

public interface FieldIterator {
    boolean hasNext();
	 
    FieldInfo next();
}
