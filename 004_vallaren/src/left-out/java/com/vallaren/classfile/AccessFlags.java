/*
 * Holds a set of bit flags in one int and reads or changes single bits through named getters and
 * setters. Each getter tests one fixed mask with hasFlag, and each setter sets or clears that mask
 * with setFlag. getFlags and setFlags read or replace the whole word at once.
 */
package com.vallaren.classfile;

public class AccessFlags implements FlagSet
{
    private int
            flags;

    /**
     * True only when every bit of the mask is set; for the single-bit masks used here, flags 10
     * (8|2) gives true for masks 8 and 2 and false for 16.
     */
    private boolean hasFlag(int static_flag)
    {
        return (flags & static_flag) == static_flag;
    }

    public int getFlags()
    {
        return flags;
    }

    public boolean isFinal()
    {
        return hasFlag(16);
    }

    public boolean isPrivate()
    {
        return hasFlag(2);
    }

    public boolean isProtected()
    {
        return hasFlag(4);
    }

    public boolean isPublic()
    {
        return hasFlag(1);
    }

    public boolean isStatic()
    {
        return hasFlag(8);
    }

    public boolean isTransient()
    {
        return hasFlag(128);
    }

    public boolean isVolatile()
    {
        return hasFlag(64);
    }

    public AccessFlags()
    {
        this(0);
    }

    public AccessFlags(int flags)
    {
        this.flags = flags;
    }

    /**
     * ORs the mask in when value is true and ANDs with its complement otherwise, so bits outside
     * the mask keep their state; setFinal(false) on flags 18 (16|2) leaves 2.
     */
    private void setFlag(int staticFlag, boolean value)
    {
        if (value)
            flags |= staticFlag;
        else
            flags &= ~staticFlag;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public void setFinal(boolean value)
    {
        setFlag(16, value);
    }

    public void setPrivate(boolean value)
    {
        setFlag(2, value);
    }

    public void setProtected(boolean value)
    {
        setFlag(4, value);
    }

    public void setPublic(boolean value)
    {
        setFlag(1, value);
    }

    public void setStatic(boolean value)
    {
        setFlag(8, value);
    }

    public void setTransient(boolean value)
    {
        setFlag(128, value);
    }

    public void setVolatile(boolean value)
    {
        setFlag(64, value);
    }
}
