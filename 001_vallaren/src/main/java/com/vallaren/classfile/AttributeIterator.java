/*
 * Declares the iteration contract for walking a sequence of attributes.
 */
package com.vallaren.classfile;

public interface AttributeIterator {

    boolean hasNext();

    Attribute next();
}
