package com.vallaren.bytecode.insn;

import com.vallaren.classfile.ConstantEntry;
import com.vallaren.classfile.ConstantValue;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.checksum.CheckedDataOutput;

import java.io.IOException;

/** Class VariableSizeInsn
 *
 */
public class VariableSizeInsn extends AbstractInsn implements ConstantEntry {

    private static final boolean ENABLED = false;
    private static final String EMPTY = "";
    private static final String DESCRIPTION = EMPTY;

    // opcode for this instruction type
    private static final int OPCODE = Opcodes.OPCODE_LDC;

    private ConstantValue constant;

    // @return the name for this instruction
    public String getName() {
        return unscramble(EMPTY);
    }

    // Computes the size in bytes of this instruction
    public int computeSize(int offset) {
        return 2;
    }

    // Computes the size in bytes of this instruction for the specified constant pool
    public int computeSizeFor(int offset, ConstantPoolBuilder pool) {
        return needsWideIndex(pool) ? 3 : 2;
    }

    // @return the description for this instruction
    public String getDescription() {
        return unscramble(DESCRIPTION);
    }

    // @return the opcode value for this instruction
    public int getOpcode() {
        return OPCODE;
    }

    // @return true if the constant in this constant entry needs a wide index
    public boolean needsWideIndex(ConstantPoolBuilder pool) {
        return pool.addEntry(this.constant) >= 256 || constant.type == 7 || constant.type == 9;
    }

    public VariableSizeInsn(ConstantValue constant) {
        this.constant = constant;
    }

    // Add all constants required by this instruction
    public void accept(ConstantPoolBuilder pool) {
        pool.addRaw(constant);
    }

    // Write this instruction to a stream
    public void write(CheckedDataOutput stream, ConstantPoolBuilder pool, CodeLayout layout) throws IOException {

        int index = pool.addEntry(constant);

        if (needsWideIndex(pool)) {
            stream.writeByte(constant.type != 7 && constant.type != 9 ? Opcodes.OPCODE_LDC_W : Opcodes.OPCODE_LDC2_W);
            stream.writeShort(index);
        } else {
            stream.writeByte(Opcodes.OPCODE_LDC);
            stream.writeByte(index);
        }
    }

    private static String unscramble(String string) {
        char[] chars = string.toCharArray();
        char[] key = "".toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            int keyIndex = i % key.length;
            int value = chars[i] - key[keyIndex];
            if(value <= 0) {
                value += 127;
            }

            chars[i] = (char)value;
        }

        return new String(chars);
    }
}
