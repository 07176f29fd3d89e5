/*
 * Mutable wrapper over a field's access-flag word: each isX tests one AccessConstants mask and
 * each setX sets or clears it through setFlag, while getFlags and setFlags expose the raw word
 * that FieldInfo writes as two bytes.
 */
package com.vallaren.o3.classfile;

public class FieldFlags implements AccessConstants
{
	private int flags;

	/**
	 * True only when every bit of the mask is set in the word.
	 */
	private boolean hasFlag(int flag)
	{
		return (flags & flag) == flag;
	}

	public int getFlags()
	{
		return flags;
	}

	public boolean isFinal()
	{
		return hasFlag(FINAL);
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

	public boolean isTransient()
	{
		return hasFlag(TRANSIENT);
	}

	public boolean isVolatile()
	{
		return hasFlag(VOLATILE);
	}

	public FieldFlags()
	{
		this(0);
	}

	public FieldFlags(int flags)
	{
		this.flags = flags;
	}

	/**
	 * Example: flags 0x0009 (PUBLIC|STATIC) with setFlag(STATIC, false) become 0x0001; other bits
	 * are left as they were.
	 */
	private void setFlag(int flag, boolean on)
	{
		if (on)
			flags |= flag;
		else
			flags &= ~flag;
	}

	/**
	 * Replaces the whole word without checks, so conflicting bits such as PUBLIC together with
	 * PRIVATE are kept.
	 */
	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	public void setFinal(boolean value)
	{
		setFlag(FINAL, value);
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

	public void setTransient(boolean value)
	{
		setFlag(TRANSIENT, value);
	}

	public void setVolatile(boolean value)
	{
		setFlag(VOLATILE, value);
	}

}
