/*
 * Converts arrays of values to and from brace-delimited list text, handing each element to the
 * wrapped element ValueType. format turns every element into text and joins the pieces with
 * ListParser.toBraceString. parse splits the text with ListParser and parses each item in turn.
 * Items are quoted and unquoted only when the element type is not itself an ArrayType, so nested
 * arrays stay as inner brace lists.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

import com.vallaren.rangemap.FormatException2;
import com.vallaren.util.ListParser;

public class ArrayType implements ValueType {
    private static final boolean debug = false;
    private ValueType elementType;

    public Object defaultValue() {
        return new Object[0];
    }

    public String format(Object obj) {
        Object[] a = (Object[]) obj;
        String[] s = new String[a.length];
        for (int i = 0; i < a.length; ++i) {
            // An inner array's brace string is left unquoted so that ListParser can split it again
            // when the outer text is parsed.
            s[i] = elementType.format(a[i]);
            if (!(elementType instanceof ArrayType)) {
                s[i] = ListParser.quote(s[i]);
            }
        }
        return ListParser.toBraceString(s);
    }

    public String typeName() {
        return elementType.typeName() + "[]";
    }

    public boolean matches(final Object obj) {
        if (obj instanceof Object[]) {
            final Object[] a = (Object[]) obj;
            // An empty array matches whatever the element type is, since there is no element to
            // check.
            if (a.length == 0) {
                return true;
            } else {
                for (int i = 0; i < a.length; i++) {
                    if (!elementType.matches(a[i])) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * elementType is set only here and is used by every conversion, so it must not be null.
     */
    public ArrayType(final ValueType elementType) {
        this.elementType = elementType;
    }

    public Object parse(final String s) throws ParseException {
        final ListParser parser = new ListParser(s);
        String[] items;
        try {
            items = parser.getItems();
        } catch (final FormatException2 e) {
            items = new String[0];
        }
        final Object[] a = new Object[items.length];

        for (int i = 0; i < items.length; ++i) {
            String item = items[i];
            if (!(elementType instanceof ArrayType)) {
                item = ListParser.unquote(item);
            }
            try {
                a[i] = elementType.parse(item);
            } catch (final ParseException e) {
                // The failing item's index is kept with the cause; for example, an error on the
                // third item carries index 2.
                throw new CodedConversionException(e, i);
            }
        }
        return a;
    }

}
