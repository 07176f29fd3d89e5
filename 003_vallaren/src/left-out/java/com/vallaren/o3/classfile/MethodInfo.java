/*
 * Models one class-file method entry: flags, name, descriptor and an attribute table. It is read
 * from the stored layout (two-byte flags, name index, descriptor index, attributes via NodeReader)
 * or built from values, in which case the no-argument constructor first creates an empty attribute
 * table. resolve adds the name and descriptor to a ConstantPoolBuilder, and write emits the same
 * layout with the indices looked up there.
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MethodInfo
{
	private MethodFlags flags;

	private AttributeTable attributes;

	private static final boolean FLAG = false;

	private String descriptor, name;

	public MethodFlags getFlags()
	{
		return flags;
	}

	public AttributeIterator getAttributes()
	{
		return attributes.iterator();
	}

	public String getDescriptor()
	{
		return descriptor;
	}

	public String getName()
	{
		return name;
	}

	MethodInfo()
	{
		attributes = new AttributeTable();
	}

	/**
	 * A ClassCastException from a non-string pool entry becomes a ClassFormatException; unlike
	 * FieldInfo, the caught exception is not added to the message.
	 */
	public MethodInfo(DataInputStream in, NodeReader reader, ConstantPool pool) throws IOException, ClassFormatException
	{
		setFlags(new MethodFlags(in.readUnsignedShort()));
		try
		{
			setName(pool.getString(in.readUnsignedShort()));
			setDescriptor(pool.getString(in.readUnsignedShort()));
		}
		catch (ClassCastException e)
		{
			throw new ClassFormatException(decodeString(""));
		}
		attributes = reader.readAttributes(in, pool);
	}

	/**
	 * Calls this() first so the attribute table exists; the flags object is kept by reference, not
	 * copied.
	 */
	public MethodInfo(String name, String descriptor, MethodFlags flags)
	{
		this();
		setName(name);
		setDescriptor(descriptor);
		setFlags(flags);
	}

	public void resolve(ConstantPoolBuilder pool)
	{
		pool.addUtf8(name);
		pool.addUtf8(descriptor);
		attributes.resolve(pool);
	}

	/**
	 * Only MethodAttribute values that also implement Attribute2 get past the cast.
	 */
	public void addAttribute(MethodAttribute attr)
	{
		attributes.addAttribute((Attribute2) attr);
	}

	public void removeAttribute(MethodAttribute attr)
	{
		attributes.removeAttribute((Attribute2) attr);
	}

	public void setFlags(MethodFlags fieldFlags)
	{
		flags = fieldFlags;
	}

	public void setDescriptor(String newDescriptor)
	{
		descriptor = newDescriptor;
	}

	public void setName(String newName)
	{
		name = newName;
	}

	public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException
	{
		out.writeShort(flags.getFlags());
		out.writeShort(pool.utf8Index(name));
		out.writeShort(pool.utf8Index(descriptor));
		attributes.write(out, pool);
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
