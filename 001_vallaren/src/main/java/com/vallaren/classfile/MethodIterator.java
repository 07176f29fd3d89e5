/*
 * Declares the iteration contract for walking a sequence of MethodInfo entries.
 */
package com.vallaren.classfile;

public interface MethodIterator {

    boolean hasNext();

    MethodInfo next();
}
