package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

/**
 * Converter contract: parse text to a value, format it back, test a value's type, name the type
 * and supply a default.
 */
public interface ValueType {
    public Object parse(String s) throws ParseException;
    public String format(Object o);
    public boolean matches(Object o);
    public String typeName();
    public Object defaultValue();
}
