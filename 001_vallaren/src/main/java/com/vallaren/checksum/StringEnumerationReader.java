/*
 * Wraps an Enumeration and casts each element to String; a non-String element throws
 * ClassCastException.
 */
package com.vallaren.checksum;

import java.util.Enumeration;

public class StringEnumerationReader {
    Enumeration source;

    public boolean hasNext() {
        return source.hasMoreElements();
    }

    public String nextString() {
        return (String) source.nextElement();
    }

    public StringEnumerationReader(Enumeration en) {
        source = en;
    }
}
