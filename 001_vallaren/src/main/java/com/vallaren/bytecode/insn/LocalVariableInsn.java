package com.vallaren.bytecode.insn;

import com.vallaren.bytecode.classfile.constant.ConstantPool2;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/** Class LocalVariableInsn
 *  A load, store or ret of a local variable slot; slots above 255 take the wide prefix.
 */
public abstract class LocalVariableInsn extends AbstractInsn {
    private final int opcode;
    private int index;

    protected LocalVariableInsn(int opcode, int index) {
        this.opcode = opcode;
        this.index = index;
    }

    public String getName() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public int getOpcode() {
        return opcode;
    }

    public int computeSize(int offset) {
        return index < 256 ? 2 : 4;
    }

    public void write(CheckedDataOutput stream, ConstantPool2 pool, CodeLayout layout) throws IOException {
        if (index < 256) {
            stream.writeByte(opcode);
            stream.writeByte(index);
        } else {
            stream.writeByte(Opcodes.OPCODE_WIDE);
            stream.writeByte(opcode);
            stream.writeShort(index);
        }
    }
}
