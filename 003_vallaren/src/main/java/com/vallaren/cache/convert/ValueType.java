package com.vallaren.cache.convert;

public interface ValueType {
    public Object parse(String s) throws ConversionException;
    public String format(Object o);
    public boolean matches(Object o);
    public String typeName();
    public Object defaultValue();
}
