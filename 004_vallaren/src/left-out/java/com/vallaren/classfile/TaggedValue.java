/*
 * Holds one boxed primitive or String together with an integer tag that the constructor sets from
 * the argument type: 3 byte, 4 char, 5 short, 6 int, 7 long, 8 float, 9 double, 10 boolean, 11
 * String. Each asX accessor checks the tag first and throws ValueTypeException when it does not
 * match, so a value can only be read back as the type it was built from. toString picks a prefix
 * by tag and then appends the value.
 */
package com.vallaren.classfile;

public class TaggedValue implements Valued
{
    /**
     * Always holds the wrapper type that matches typeTag, because the two are only set together in
     * the constructors.
     */
    private Object value;

    /**
     * Final and public, so callers such as ValueAttribute switch on it directly; it cannot change
     * after construction.
     */
    public final int typeTag;

    public boolean asBoolean()
            throws ValueTypeException
    {
        // Example: new TaggedValue(5) has tag 6, so asBoolean throws, and the message names
        // Integer as the stored class.
        if (typeTag != 10)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Boolean) value).booleanValue();
    }

    public byte asByte()
            throws ValueTypeException
    {
        if (typeTag != 3)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Byte) value).byteValue();
    }

    /**
     * Returns the char widened to int, so ValueAttribute passing it to a constructor selects
     * TaggedValue(int).
     */
    public int asChar()
            throws ValueTypeException
    {
        if (typeTag != 4)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Character) value).charValue();
    }

    public double asDouble()
            throws ValueTypeException
    {
        if (typeTag != 9)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Double) value).doubleValue();
    }

    public float asFloat()
            throws ValueTypeException
    {
        if (typeTag != 8)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Float) value).floatValue();
    }

    public int getTypeTag()
    {
        return typeTag;
    }

    public Object getValue()
    {
        return value;
    }

    public int asInt()
            throws ValueTypeException
    {
        if (typeTag != 6)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Integer) value).intValue();
    }

    public long asLong()
            throws ValueTypeException
    {
        if (typeTag != 7)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Long) value).longValue();
    }

    public TaggedValue(long value)
    {
        typeTag = 7;
        // The long constructor sets tag 7, the tag asLong checks for.
        this.value = new Long(value);
    }

    // Reference types:
    public TaggedValue(String value)
    {
        typeTag = 11;
        // new String makes a distinct String object with the same characters; a null argument
        // throws NullPointerException here.
        this.value = new String(value);
    }

    // Non-reference types:
    public TaggedValue(short value)
    {
        typeTag = 5;
        this.value = new Short(value);
    }

    public TaggedValue(boolean value)
    {
        typeTag = 10;
        this.value = new Boolean(value);
    }

    public TaggedValue(byte value)
    {
        typeTag = 3;
        this.value = new Byte(value);
    }

    public TaggedValue(char value)
    {
        typeTag = 4;
        this.value = new Character(value);
    }

    public TaggedValue(double value)
    {
        typeTag = 9;
        this.value = new Double(value);
    }

    public TaggedValue(float value)
    {
        typeTag = 8;
        this.value = new Float(value);
    }

    public TaggedValue(int value)
    {
        typeTag = 6;
        this.value = new Integer(value);
    }

    public short asShort()
            throws ValueTypeException
    {
        if (typeTag != 5)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return ((Short) value).shortValue();
    }

    public String asString()
            throws ValueTypeException
    {
        if (typeTag != 11)
            throw new ValueTypeException(new StringBuffer(decode("")).append(value.getClass()).append("").toString());

        return (String) value;
    }

    /**
     * Each case builds its text from a prefix produced by decode and the wrapped value's own
     * toString.
     */
    public String toString()
    {
        switch (typeTag)
        {
            case 3:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 4:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 5:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 6:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 7:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 8:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 9:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 10:
                return new StringBuffer(decode("")).append(value.toString()).toString();
            case 11:
                return new StringBuffer(decode("")).append(value.toString()).toString();

            // Every constructor sets a tag from 3 to 11, so this branch is only reached if no case
            // matches. Because toString declares no checked exceptions, ValueTypeException must be
            // unchecked for this throw to compile.
            default:
                throw new ValueTypeException(decode(""));
        }
    }

    /**
     * Maps each character to itself minus the key character at i modulo key length, and adds 127
     * when the result is not positive.
     */
    private static String decode(String s){char[] encodedKey = s.toCharArray();

char[] key = "".toCharArray();
       int length = encodedKey.length;
       int keyLength = key.length;
       for (int i = 0; i < length; i++)
       {
           int keyIndex = i % keyLength;
           int value = encodedKey[i] - key[keyIndex];
           if (value <= 0) value += 127;
           encodedKey[i] = (char) value;
       }

       return new String(encodedKey);}
}
