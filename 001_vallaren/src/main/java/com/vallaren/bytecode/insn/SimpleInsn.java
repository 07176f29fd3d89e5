package com.vallaren.bytecode.insn;

import com.vallaren.bytecode.classfile.constant.ConstantPool2;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/** Class SimpleInsn
 *  An instruction without operands: the opcode byte alone. One shared instance per opcode
 *  stands in InstructionConstants.
 */
public class SimpleInsn extends AbstractInsn {
    private final String name;
    private final String description;
    private final int opcode;

    public SimpleInsn(String name, int opcode, String description) {
        this.name = name;
        this.opcode = opcode;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getOpcode() {
        return opcode;
    }

    public int computeSize(int offset) {
        return 1;
    }

    public void write(CheckedDataOutput stream, ConstantPool2 pool, CodeLayout layout) throws IOException {
        stream.writeByte(opcode);
    }
}
