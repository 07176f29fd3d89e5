package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;

/** Class AbstractInsn
 *
 */
public abstract class AbstractInsn extends Instruction {

    // Never needs to accept  any constants
    public void accept(ConstantPoolBuilder pool) { }
}
