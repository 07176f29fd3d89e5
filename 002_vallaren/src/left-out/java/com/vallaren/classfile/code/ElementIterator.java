/*
 * Walks the entries of a LocalVariableTable as a VariableScope. The enumeration is taken once at
 * construction, so callers test isEmpty before each getVariable, which advances and casts the next
 * entry.
 */
package com.vallaren.classfile.code;

import java.util.Enumeration;

class ElementIterator implements VariableScope {
    private LocalVariableTable container;
    private Enumeration elements;
    public boolean isEmpty() {
        return !elements.hasMoreElements();
    }

    public VariableInfo getVariable() {
        return (VariableInfo) elements.nextElement();
    }
    ElementIterator(LocalVariableTable container) {
        this.container = container;
        this.elements = LocalVariableTable.getEntries(this.container).elements();
    }

}
