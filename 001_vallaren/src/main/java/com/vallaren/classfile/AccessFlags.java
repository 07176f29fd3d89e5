/*
 * Holds the access modifier bits of a member in one int. Each isX method masks the field with a
 * constant, and each setX method sets or clears that constant's bits through setFlag. SYNCHRONIZED
 * and SUPER share the value 32, so isSynchronized also answers for the super bit.
 */
package com.vallaren.classfile;

public class AccessFlags implements AccessFlagConstants {
    private int flags;
///////////////////////////////////////////////////////////////////////////////
//private helper methods
///////////////////////////////////////////////////////////////////////////////
    private boolean hasFlag(int i) {
        return ((flags & i) == i);
    }

    public int getFlags() {
        return flags;
    }

    public boolean isAbstract() {
        return hasFlag(ABSTRACT);
    }

    public boolean isFinal() {
        return hasFlag(FINAL);
    }

    public boolean isNative() {
        return hasFlag(NATIVE);
    }

    public boolean isPrivate() {
        return hasFlag(PRIVATE);
    }

    public boolean isProtected() {
        return hasFlag(PROTECTED);
    }

    public boolean isPublic() {
        return hasFlag(PUBLIC);
    }

    public boolean isStatic() {
        return hasFlag(STATIC);
    }

    public boolean isSynchronized() {
        return hasFlag(SYNCHRONIZED);
    }
/**
 * Creates a new AccessFlags object.
 */
    public AccessFlags() {
        this(0);
    }

    public AccessFlags(int flags) {
        super();
        this.flags = flags;
    }

    public void setAbstract(boolean b) {
        this.setFlag(ABSTRACT,b);
    }

    /**
     * Changes only the bits of i and keeps every other bit. Clearing STATIC from 9 gives 9 & ~8 =
     * 1.
     */
    private void setFlag(int i, boolean b) {
        if (b)
            this.flags |= i;
        else
            this.flags &= ~i;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setFinal(boolean b) {
        this.setFlag(FINAL,b);
    }

    public void setNative(boolean b) {
        this.setFlag(NATIVE,b);
    }

    public void setPrivate(boolean b) {
        this.setFlag(PRIVATE,b);
    }

    public void setProtected(boolean b) {
        this.setFlag(PROTECTED,b);
    }

    public void setPublic(boolean b) {
        this.setFlag(PUBLIC,b);
    }

    public void setStatic(boolean b) {
        this.setFlag(STATIC, b);
    }

    public void setSynchronized(boolean b) {
        this.setFlag(SYNCHRONIZED, b);
    }
}
