package com.vallaren.util;

import java.util.StringTokenizer;

/** Holds a list of strings, optionally split from a string by white space
 * or by given delimiters.
 */
public class StringList {
    private String[] values;

    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof StringList) {
            final String[] thatValues = ((StringList) object).values;
            if (values.length != thatValues.length) {
                return false;
            } else {
                for (int i = values.length - 1; i >= 0; i--) {
                    if (!values[i].equals(thatValues[i])) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    public String[] getValues() {
        final String[] copy = new String[values.length];
        System.arraycopy(values, 0, copy, 0, values.length);
        return copy;
    }

    public int hashCode() {
        switch (values.length) {
            case 0:
                return 0x00;
            case 1:
                return values[0].hashCode();
            case 2:
                return values[0].hashCode() ^ values[1].hashCode();
            default:
                return values[0].hashCode() ^ values[values.length / 2].hashCode()
                       ^ values[values.length - 1].hashCode();
        }
    }

    /** Creates a StringList with the given list of values. */
    public StringList(final Object[] stringArray) {
        values = new String[stringArray.length]; 
        System.arraycopy(stringArray, 0, values, 0, stringArray.length);
    }

    /** Creates a StringList from the given string. Values are separated by white
     * space. */
    public StringList(String string) {
        this(new StringTokenizer(string));
    }

    /** Creates a StringList from the given string with the given list
     * delimiters. */
    public StringList(final String string, final String delimiters) {
        this(new StringTokenizer(string, delimiters));
    }

    private StringList(final StringTokenizer tokens) {
        values = new String[tokens.countTokens()];
        for (int i = 0; i < values.length ; i++) {
            values[i] = tokens.nextToken();
        }
    }
}
