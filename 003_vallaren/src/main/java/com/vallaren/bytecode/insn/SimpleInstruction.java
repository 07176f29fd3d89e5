/*
 * Covers instructions without operands. Each is encoded as a single opcode byte with no constants
 * to register. The name and descriptor are fixed at construction.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;
import java.io.IOException;

class SimpleInstruction extends AbstractInsn {

    private final String name, dsc;
    private final int opc;

    /**
     * Arguments arrive as descriptor, opcode, name, which differs from the field order, so check
     * argument order at each call site.
     */
    SimpleInstruction(String descriptor, int opcode, String name) {
        dsc = descriptor;
        opc = opcode;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int computeSize(int offset) {
        return 1;
    }

    public String getDescription() {
        return dsc;
    }

    public int getOpcode() {
        return opc;
    }

    public void accept(ConstantPoolBuilder cpb) {
    }

    public void write(CheckedDataOutput bw,
                      ConstantPoolBuilder cpb, CodeLayout ofa) throws IOException {
        // Uses getOpcode() rather than opc, so a subclass overriding getOpcode changes the emitted
        // byte.
        bw.writeByte(getOpcode());
    }


}
