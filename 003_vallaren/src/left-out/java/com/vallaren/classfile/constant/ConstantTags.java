/*
 * Tag byte for each constant pool entry kind; the entry classes declare the same values as their
 * TAG constants and write them as each entry's first byte.
 */
package com.vallaren.classfile.constant;

public interface ConstantTags {
	public final static byte UTF8 = 1;

	public final static byte INTEGER = 3;

	public final static byte FLOAT = 4;

	public final static byte LONG = 5;

	public final static byte DOUBLE = 6;

	public final static byte CLASS = 7;

	public final static byte STRING = 8;

	public final static byte FIELD_REF = 9;

	public final static byte METHOD_REF = 10;

	public final static byte INTERFACE_METHOD_REF = 11;

	public final static byte NAME_AND_TYPE = 12;
}
