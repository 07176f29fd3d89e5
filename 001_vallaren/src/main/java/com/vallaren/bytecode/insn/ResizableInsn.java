package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/** Class ResizableInsn
 *
 */
public abstract class ResizableInsn extends PacketBase {

    // Computes the size in bytes of this instruction
    public int computeSize(int offset) {
        return 3;
    }

    /** Gets whether wide offsets are needed
     *  @return true if wide offsets are needed
     */
     public boolean needsWide(int pc, CodeLayout layout) {
        return Math.abs(pc - layout.getOffset(label)) > Short.MAX_VALUE;
    }

    public ResizableInsn(Target label) {
        super(label);
    }

    public void write(CheckedDataOutput stream, ConstantPoolBuilder cp, CodeLayout layout) throws IOException {

        int pc = (int)stream.getChecksum();

        // goto_w lies as far past goto as jsr_w past jsr
        stream.writeByte(needsWide(pc, layout) ? getOpcode() + Opcodes.OPCODE_GOTO_W - Opcodes.OPCODE_GOTO : getOpcode());
        if (needsWide(pc, layout))
            stream.writeInt(layout.getOffset(label) - pc);
        else
            stream.writeShort(layout.getOffset(label) - pc); // signed
    }
}
