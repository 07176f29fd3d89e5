/*
 * Wraps a String array as a hash key. Equality compares the parts element by element, and hashCode
 * XORs the hashes of at most three of them (the first, middle and last), so equal keys always hash
 * alike. For parts {"a","b","c","d"} the middle index is 4 / 2 = 2. Instances come from a copied
 * array or from StringTokenizer tokens, and copyParts hands out a fresh array so callers cannot
 * change the stored parts.
 */
package com.vallaren.checksum;

import java.util.StringTokenizer;

public class StringArrayKey {
    private String parts[];

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof StringArrayKey == false)
            return false;
        final String otherKey[] = ((StringArrayKey) obj).parts;
        if (parts.length != otherKey.length)
            return false;
        for (int i = parts.length - 1; i >= 0; i--)
            if (parts[i].equals(otherKey[i]) == false)
                return false;
        return true;
    }

    public String[] copyParts() {
        final String ret[] = new String[parts.length];
        System.arraycopy(parts, 0, ret, 0, parts.length);
        return ret;
    }

    public int hashCode() {
        switch (parts.length) {
            case 0:
                return 0;
            case 1:
                return parts[0].hashCode();
            case 2:
                return parts[0].hashCode() ^ parts[1].hashCode();
            default:
                return parts[0].hashCode() ^ parts[parts.length / 2].hashCode()
                        ^ parts[parts.length - 1].hashCode();
        }
    }

    public StringArrayKey(Object[] objects) {
        this.parts = new String[objects.length];
        // arraycopy stores each object into a String array, so a non-String element throws
        // ArrayStoreException.
        System.arraycopy(objects, 0, parts, 0, objects.length);
    }

    public StringArrayKey(String str) {
        this(new StringTokenizer(str));
    }

    public StringArrayKey(String str, String delim) {
        this(new StringTokenizer(str, delim));
    }

    private StringArrayKey(StringTokenizer tok) {
        parts = new String[tok.countTokens()];
        for (int i = 0; i < parts.length; i++)
            parts[i] = tok.nextToken();
    }
}
