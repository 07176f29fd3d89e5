/*
 * Access-flag bit masks from the JVM class-file format, ORed together into one word, so
 * PUBLIC|FINAL gives 0x0011.
 */
package com.vallaren.o3.classfile;

public interface AccessConstants
{
	public static final int PUBLIC = 0x0001;

	public static final int PRIVATE = 0x0002;

	public static final int PROTECTED = 0x0004;

	public static final int STATIC = 0x0008;

	public static final int FINAL = 0x0010;

	public static final int SYNCHRONIZED = 0x0020;

	/**
	 * Same bit as SYNCHRONIZED; which meaning applies depends on whether a class or a method
	 * carries the word.
	 */
	public static final int SUPER = 0x0020;

	public static final int VOLATILE = 0x0040;

	public static final int TRANSIENT = 0x0080;

	public static final int NATIVE = 0x0100;

	public static final int ABSTRACT = 0x0400;

	public static final int INTERFACE = 0x0200;

}
