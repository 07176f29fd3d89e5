/*
 * Immutable tagged constant: each constructor boxes a primitive or copies a string and fixes the
 * tag, and each asX accessor unboxes only when the tag matches, otherwise throwing
 * ValueTypeException with the stored value's class in the message. toString picks a branch by tag
 * and appends the value's own toString.
 */
package com.vallaren.o3.classfile;

/**
 * Wraps a value together with a type tag. Accessors check the tag, and the
 * encapsulated value cannot be modified.
 * 
 * Tags: 3 byte, 4 char, 5 short, 6 int, 7 long, 8 float, 9 double,
 * 10 boolean, 11 string.
 */
public class TaggedValue implements ConstantOperand
{
	/**
	 * Set once in a constructor to one of the nine codes listed above, together with the matching
	 * wrapper in value, which has no setter, so tag and value type always agree.
	 */
	public final int tag;

	private Object value;

	public boolean asBoolean() throws ValueTypeException
	{
		if (tag == 10)
			return ((Boolean) value).booleanValue();
		// The message includes value.getClass(), for example class java.lang.Integer when
		// asBoolean is called on a value built from an int.
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	public byte asByte() throws ValueTypeException
	{
		if (tag == 3)
			return ((Byte) value).byteValue();
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	/**
	 * Returns the char widened to int, so a value of 'A' yields 65.
	 */
	public int asChar() throws ValueTypeException
	{
		if (tag == 4)
			return ((Character) value).charValue();
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	public double asDouble() throws ValueTypeException
	{
		if (tag == 9)
			return ((Double) value).doubleValue();
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	public float asFloat() throws ValueTypeException
	{
		if (tag == 8)
			return ((Float) value).floatValue();
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	public int getTag()
	{
		return tag;
	}

	public Object getValue()
	{
		return value;
	}

	public int asInt() throws ValueTypeException
	{
		if (tag == 6)
			return ((Integer) value).intValue();
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	public long asLong() throws ValueTypeException
	{
		if (tag == 7)
			return ((Long) value).longValue();
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	public TaggedValue(long val)
	{
		tag = 7;
		value = new Long(val);
	}

	/**
	 * new String makes a separate copy of the argument; a null argument throws
	 * NullPointerException here.
	 */
	public TaggedValue(java.lang.String val)
	{
		tag = 11;
		value = new String(val);
	}

	public TaggedValue(short val)
	{
		tag = 5;
		value = new java.lang.Short(val);
	}

	public TaggedValue(boolean val)
	{
		tag = 10;
		value = new Boolean(val);
	}

	public TaggedValue(byte val)
	{
		tag = 3;
		value = new java.lang.Byte(val);
	}

	public TaggedValue(char val)
	{
		tag = 4;
		value = new Character(val);
	}

	public TaggedValue(double val)
	{
		tag = 9;
		value = new Double(val);
	}

	public TaggedValue(float val)
	{
		tag = 8;
		value = new Float(val);
	}

	public TaggedValue(int val)
	{
		tag = 6;
		value = new Integer(val);
	}

	public short asShort() throws ValueTypeException
	{
		if (tag == 5)
			return ((Short) value).shortValue();
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	public java.lang.String asString() throws ValueTypeException
	{
		if (tag == 11)
			return (String) value;
		throw new ValueTypeException(
			decodeString("")
				+ value.getClass()
				+ "");
	}

	/**
	 * toString declares no exceptions, so the ValueTypeException thrown in the default branch has
	 * to be an unchecked type for this to compile.
	 */
	public String toString()
	{
		// Each branch appends value.toString(), so an int value of 42 under tag 6 contributes the
		// text 42.
		switch (tag)
		{
		case 10 :
			return decodeString("") + value.toString();
		case 3 :
			return decodeString("") + value.toString();
		case 4 :
			return decodeString("") + value.toString();
		case 9 :
			return decodeString("") + value.toString();
		case 8 :
			return decodeString("") + value.toString();
		case 6 :
			return decodeString("") + value.toString();
		case 7 :
			return decodeString("") + value.toString();
		case 5 :
			return decodeString("") + value.toString();
		case 11 :
			return decodeString("") + value.toString();
		default :
			throw new ValueTypeException(decodeString(""));
		}
	}


/** Reverses a character shift by a repeating key. */
private static String decodeString(String text)
{
	char[] chars = text.toCharArray();
	char[] key = "".toCharArray();
	for (int i = 0, length = chars.length, keyLength = key.length; i < length; i++) {
		// Subtracts the key character at position i modulo the key length; results of zero or
		// below gain 127, so 5 minus 9 becomes 123.
		int shifted = chars[i] - key[i % keyLength];
		if (shifted <= 0) {
			shifted += 127;
		}
		chars[i] = (char) shifted;
	}
	return new String(chars);
}
}
