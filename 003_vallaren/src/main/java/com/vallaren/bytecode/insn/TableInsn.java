package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.util.Enumeration;

public abstract class TableInsn extends Instruction3 {
    public void visit(ConstantPoolBuilder builder) {}

    public abstract void putTarget(int key, Label label);
    public abstract Enumeration keys();
	public abstract void removeTarget(int key);
    public abstract Label getTarget(int key);
	public abstract void setDefaultTarget(Label defaultTarget);
}
