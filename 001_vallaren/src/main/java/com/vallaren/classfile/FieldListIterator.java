/*
 * Walks a FieldList's table keys, which are captured once at construction, and casts each key to
 * FieldInfo.
 */
package com.vallaren.classfile;

import java.util.Enumeration;

/**
 * An iterator over the fields in a field list
 *
 */
class FieldListIterator implements FieldIterator {
    private final FieldList fl;
    private Enumeration keys;
    
    public boolean hasNext() {
        return keys.hasMoreElements();
    }
    
    public FieldInfo next() {
        return (FieldInfo) keys.nextElement();
    }
    
    /**
     * Takes the key enumeration here, so hasNext and next only delegate to it.
     */
    protected FieldListIterator(FieldList fl) {
        this.fl = fl;
        this.keys = FieldList.getTable(this.fl).keys();
    }
}
