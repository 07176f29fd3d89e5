/*
 * Describes one local variable: name, descriptor, slot, and whether it is live.
 */
package com.vallaren.classfile.code;

public interface VariableInfo {
	public abstract String getName();
	public abstract String getDescriptor();
	public abstract int getSlot();
	public abstract boolean isLive();
}
