/*
 * Base for instructions with a single branch target, written as an opcode byte and a signed 16-bit
 * offset from the instruction's own start, so computeSize is always 3.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/** Class PacketBase
 *
 */
abstract class PacketBase extends AbstractInsn {
    protected Target label;

    public int computeSize(int offset) {
        return 3;
    }

    public Target getLabel() {
        return label;
    }

    protected PacketBase(Target label) {
        setLabel(label);
    }

    public void setLabel(Target label) {
        this.label = label;
    }

    public void write(CheckedDataOutput stream, ConstantPoolBuilder cp, CodeLayout layout) throws IOException {

        // Read before the opcode is written, so the offset counts from the instruction's first
        // byte.
        int pc = (int)stream.getChecksum();

        stream.writeByte(getOpcode());
        // Example: a label at 10 and pc 20 give -10.
        stream.writeShort(layout.getOffset(label) - pc); // signed
    }
}
