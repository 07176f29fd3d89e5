package com.vallaren.classfile;

import java.util.Enumeration;

/**
 * An iterator over the attributes in an attribute table
 *
 */
class AttributeTableIterator implements AttributeIterator {
    
    private final AttributeTable table;
    private Enumeration keys;
/**
 * Creates a new AttributeTableIterator object. This method is package-private.
 */
    AttributeTableIterator(AttributeTable table) {
        this.table = table;
        keys = AttributeTable.getTable(table).keys();
    }
    
    public boolean hasNext() {
        return keys.hasMoreElements();
    }
    
    public Attribute next() {
        return (Attribute)keys.nextElement();
    }
}
