/*
 * Adapts the entries of an ExceptionTable2 to the Cursor2 contract by wrapping their Enumeration
 * and casting each element to Descriptor. The enumeration is taken once in the constructor, so the
 * cursor walks the entries as they were at that point and cannot be rewound.
 */
package com.vallaren.bytecode.insn;

import java.util.Enumeration;

class EnumerationCursor implements Cursor2 {
    private Enumeration elements;

    public boolean hasNext() {
        return this.elements.hasMoreElements();
    }

    public Descriptor next() {
        return (Descriptor) this.elements.nextElement();
    }

    EnumerationCursor(ExceptionTable2 exceptionTable) {
        this.elements = ExceptionTable2.getEntries(exceptionTable).elements();
    }
}
