package com.vallaren.classfile;

/** A tagged value read as a type it does not hold. */
public class ValueTypeException extends RuntimeException
{
    public ValueTypeException(String s)
    {
        super(s);
    }
}
