/*
 * A CompilationUnit that holds two string tables, names and defaults, plus a Package resolver,
 * each with a plain getter and setter. names starts as an empty array. defaults starts as one row
 * of two entries, and decodeString builds that row when the object is created.
 */
package com.vallaren.o3.model;

import com.vallaren.parser.CompilationUnit;
import com.vallaren.model.symbol.Package;

public class LocaleStrings extends CompilationUnit {

    /**
     * An empty outer array rather than null, so callers can iterate it before setNames is called.
     */
    private String[][] names = new String[0][];

    private String[][] defaults = {
        {
            decodeString(""), decodeString("")
        }
    };

    /**
     * Remains null until setResolver is called.
     */
    private Package resolver = null;

    /**
     * Returns the array itself, not a copy, so any change a caller makes is seen by this object.
     */
    public String[][] getNames() {
        return names;
    }

    public String[][] getDefaults() {
        return defaults;
    }

    public Package getResolver() {
        return resolver;
    }

    public void setNames(String[][] names) {
        this.names = names;
    }

    public void setDefaults(String[][] defaults) {
        this.defaults = defaults;
    }

    public void setResolver(Package resolver) {
        this.resolver = resolver;
    }

    /**
     * Subtracts the key character from each character; results that are not
     * positive are wrapped by adding 127.
     */
    private static String decodeString(String encoded) {
        char data[] = encoded.toCharArray();
        char key[] = "".toCharArray();
        for (int i = 0, j = 0, len = data.length, keyLen = key.length; i < len; ++i, ++j) {
            // j % keyLen cycles through the key, so it repeats across input longer than itself.
            int value = data[i] - key[j % keyLen];
            if (value <= 0) value += '\u007F';
            data[i] = (char) value;
        }
        return new String(data);
    }
}
