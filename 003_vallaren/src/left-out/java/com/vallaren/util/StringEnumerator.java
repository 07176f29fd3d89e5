package com.vallaren.util;

import java.util.Enumeration;

/**
 * Provides some common methods for enumerating a list of strings by avoiding
 * casting.
 */
public class StringEnumerator {
    Enumeration enumeration;

    public boolean hasMore() {
        return enumeration.hasMoreElements();
    }

    public String nextString() {
        return (String) enumeration.nextElement();
    }

    /**
     * Constructor that stores the enumeration.
     */
    public StringEnumerator(final Enumeration enumeration) {
        this.enumeration = enumeration;
    }
}
