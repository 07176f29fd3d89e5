package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;

/**
 * Base of the opcode classes. Its subclasses name the members of Instruction3 in
 * two ways (getName or getMnemonic, getDescriptor or getDescription, visit or
 * resolve or addConstants); each pair leads to the one a subclass defines.
 * Without an override an instruction refers to no constants.
 */
public abstract class Insn extends Instruction3 {

    public String getName() {
        return getMnemonic();
    }

    public String getMnemonic() {
        return getName();
    }

    public String getDescriptor() {
        return getDescription();
    }

    public String getDescription() {
        return getDescriptor();
    }

    public int computeSize(int offset, ConstantPoolBuilder cpb) {
        return getSize(offset);
    }

    public void visit(ConstantPoolBuilder cpb) {
        resolve(cpb);
    }

    public void resolve(ConstantPoolBuilder cpb) {
        addConstants(cpb);
    }

    public void addConstants(ConstantPoolBuilder cpb) {
    }
}
