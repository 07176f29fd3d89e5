/*
 * Converts arrays of values to and from a single list string by handing each element to another
 * ValueType; using an ArrayType as the element type gives nested arrays. On format, elements are
 * quoted through ListCodec, and on parse they are unquoted. Nested arrays skip both steps, because
 * their text already comes from ListCodec.format.
 */
package com.vallaren.convert.color;

import com.vallaren.text.ListCodec;
import com.vallaren.text.TokenizeException;

public class ArrayType implements ValueType {
    private ValueType elementType;
    public String getTypeName() {
        return elementType.getTypeName() + "[]";
    }
    public ArrayType(ValueType elementType) {
        this.elementType = elementType;
    }
    public String format(Object value) {
        Object[] array = (Object[])value;
        String[] converted = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            converted[i] = elementType.format(array[i]);
            if (!(elementType instanceof ArrayType)) {
                converted[i] = ListCodec.quote(converted[i]);
            }
        }
        return ListCodec.format(converted);
    }
    public Object parse(String value) throws FormatException {
        ListCodec codec = new ListCodec(value);
        String[] tokens;
        try {
            // Text that the tokenizer rejects yields an empty array rather than an error, so
            // malformed list text parses as having no elements.
            tokens = codec.toArray();
        } catch (TokenizeException te) {
            tokens = new String[0];
        }
        Object[] array = new Object[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            if (!(elementType instanceof ArrayType)) {
                token = ListCodec.unquote(token);
            }
            try {
                array[i] = elementType.parse(token);
            } catch (FormatException fe) {
                // Stops at the first failing element and records its position; a failure on the
                // third token gives index 2.
                throw new ArrayElementException(fe, i);
            }
        }
        return array;
    }
    public Object defaultValue() {
        return new Object[0];
    }
    public boolean isValid(Object value) {
        if (value instanceof Object[]) {
            Object[] array = (Object[])value;
            // An empty array is valid for any element type, without consulting the element
            // converter.
            if (array.length == 0) {
                return true;
            }
            for (int i = 0; i < array.length; i++) {
                if (!elementType.isValid(array[i])) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
