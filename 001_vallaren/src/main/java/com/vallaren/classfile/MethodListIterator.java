package com.vallaren.classfile;

import java.util.Enumeration;

/**
 * An iterator over the methods in a method list.
 *
 */
class MethodListIterator implements MethodIterator {

    private final MethodList list;
    private Enumeration keys;
    
    public boolean hasNext() {
        return keys.hasMoreElements();
    }
    
    public MethodInfo next() {
        return (MethodInfo) keys.nextElement();
    }
/**
 * Creates a new MethodListIterator object.
 */
    protected MethodListIterator(MethodList list) {
        this.list = list;
        keys = MethodList.getTable(list).keys();
    }
}
