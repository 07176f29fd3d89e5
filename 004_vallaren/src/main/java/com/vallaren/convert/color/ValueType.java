package com.vallaren.convert.color;

public interface ValueType {
    abstract String getTypeName();

    Object defaultValue();
    // format raises a ClassCastException if value is not
    // of the correct type.
    String format(Object value);
    Object parse(String value) throws FormatException;
    boolean isValid(Object o);
}
