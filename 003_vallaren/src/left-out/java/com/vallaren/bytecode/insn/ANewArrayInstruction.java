/*
 * Models the instruction with opcode 189, which carries a type name and is encoded as the opcode
 * byte followed by a two-byte class constant index. visit registers the name with the constant
 * pool builder, and write later fetches the index for that name with classIndex.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;
import java.io.IOException;

public class ANewArrayInstruction extends Insn {

    private String typeName;

    private final static String NAME = "";
    private final static String DESCRIPTOR = "";
    private final static int OPCODE = 189;

    public String getName() {
        return decodeString("");
    }

    /**
     * The size is always three bytes, one for the opcode and two for the index, whatever offset is
     * passed in.
     */
    public int getSize(int offset) {
        return 3;
    }

    public String getDescriptor() {
        return decodeString("");
    }

    public int getOpcode() {
        return OPCODE;
    }

    public ANewArrayInstruction(String typeName) {
        this.typeName = typeName;
    }

    public void visit(ConstantPoolBuilder cpb) {
        cpb.addClass(typeName);
    }

    public void write(BytecodeWriter bw,
                      ConstantPoolBuilder cpb, OffsetAssigner ofa) throws IOException {
        // The opcode goes out before the index, the same order in which InstructionReader reads
        // them back.
        bw.writeByte(OPCODE);
        bw.writeShort(cpb.classIndex(typeName));
    }

    private static String decodeString(String str) {
        char[] data = str.toCharArray();
        char[] key = "".toCharArray();
        int length = data.length, keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int value = data[i] - key[keyIndex];
            if (value <= 0) {
                value += 127;
            }
            data[i] = (char) value;
        }
        return new String(data);
    }

}
