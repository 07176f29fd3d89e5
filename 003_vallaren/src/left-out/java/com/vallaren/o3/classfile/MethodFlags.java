/*
 * Mutable access-flag word for a method: each isX tests one AccessConstants mask and each setX
 * sets or clears it through setFlag, while getFlags and setFlags handle the raw word that
 * MethodInfo writes as two bytes.
 */
package com.vallaren.o3.classfile;

public class MethodFlags implements AccessConstants
{
	private int flags;

	/**
	 * True only if all bits of the mask are set; every mask used here is a single bit.
	 */
	private boolean hasFlag(int flag)
	{
		return (flags & flag) == flag;
	}

	public int getFlags()
	{
		return flags;
	}

	public boolean isAbstract()
	{
		return hasFlag(ABSTRACT);
	}

	public boolean isFinal()
	{
		return hasFlag(FINAL);
	}

	public boolean isNative()
	{
		return hasFlag(NATIVE);
	}

	public boolean isPrivate()
	{
		return hasFlag(PRIVATE);
	}

	public boolean isProtected()
	{
		return hasFlag(PROTECTED);
	}

	public boolean isPublic()
	{
		return hasFlag(PUBLIC);
	}

	public boolean isStatic()
	{
		return hasFlag(STATIC);
	}

	/**
	 * SYNCHRONIZED shares its bit with SUPER; in a method's word it reads as synchronized.
	 */
	public boolean isSynchronized()
	{
		return hasFlag(SYNCHRONIZED);
	}

	public MethodFlags()
	{
		this(0);
	}

	public MethodFlags(int flags)
	{
		this.flags = flags;
	}

	public void setAbstract(boolean value)
	{
		setFlag(ABSTRACT, value);
	}

	/**
	 * Example: 0x0001 with setFlag(ABSTRACT, true) becomes 0x0401; clearing ANDs with the
	 * complement, so the other bits stay.
	 */
	private void setFlag(int flag, boolean on)
	{
		if (on)
			flags |= flag;
		else
			flags &= ~flag;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	public void setFinal(boolean value)
	{
		setFlag(FINAL, value);
	}

	public void setNative(boolean value)
	{
		setFlag(NATIVE, value);
	}

	public void setPrivate(boolean value)
	{
		setFlag(PRIVATE, value);
	}

	public void setProtected(boolean value)
	{
		setFlag(PROTECTED, value);
	}

	public void setPublic(boolean value)
	{
		setFlag(PUBLIC, value);
	}

	public void setStatic(boolean value)
	{
		setFlag(STATIC, value);
	}

	public void setSynchronized(boolean value)
	{
		setFlag(SYNCHRONIZED, value);
	}

}
