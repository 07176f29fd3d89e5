/*
 * Abstract base for switch-style instructions that map integer keys to branch targets with a
 * default target; accept adds nothing to the constant pool.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.util.Enumeration;

public abstract class TableInsn extends Instruction {
    public void accept(ConstantPoolBuilder builder) {}

    public abstract void setLabel(int key, Target label);
    public abstract Enumeration labelElements();
	public abstract void removeLabel(int key);
    public abstract Target getLabel(int key);
	public abstract void setDefaultTarget(Target defaultTarget);
}
