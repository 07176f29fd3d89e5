/*
 * Holds a class-file access-flag bit set as an int and reads or changes single bits through the
 * mask constants inherited from AccessFlagMasks; an instance made without arguments starts with
 * only ACC_SUPER set.
 */
package com.vallaren.classfile;

public class AccessFlags implements AccessFlagMasks {
	private static final boolean debug = false;
	private int flags;

	/**
	 * True only when every bit of mask is set in flags, so a mask with several bits needs all of
	 * them present.
	 */
	private boolean hasFlag(int mask) {
		if ((flags & mask) != mask) {
			return false;
		} else {
			return true;
		}
	}

	public int getFlags() {
		return flags;
	}

	public boolean isAbstract() {
		return hasFlag(ACC_ABSTRACT);
	}

	public boolean isFinal() {
		return hasFlag(ACC_FINAL);
	}

	public boolean isInterface() {
		return hasFlag(ACC_INTERFACE);
	}

	public boolean isPublic() {
		return hasFlag(ACC_PUBLIC);
	}

	public AccessFlags() {
		this(ACC_SUPER);
	}

	public AccessFlags(int flags) {
		this.flags = flags;
	}

	public void setAbstract(boolean abstract1) {
		setFlag(ACC_ABSTRACT, abstract1);
	}

	/**
	 * Sets or clears just the bits of flag and leaves the others alone; for example flags 0x0021
	 * with setFlag(0x0020, false) becomes 0x0001.
	 */
	private void setFlag(int flag, boolean value) {
		if (value) {
			flags |= flag;
		} else {
			flags = flags & (~flag);
		}
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setFinal(boolean final1) {
		setFlag(ACC_FINAL, final1);
	}

	public void setInterface(boolean interface1) {
		setFlag(ACC_INTERFACE, interface1);
	}

	public void setPublic(boolean public1) {
		setFlag(ACC_PUBLIC, public1);
	}

	public void setSynchronized(boolean synchronized1) {
		setFlag(ACC_SYNCHRONIZED, synchronized1);
	}

	public boolean isSynchronized() {
		return hasFlag(ACC_SYNCHRONIZED);
	}
}
