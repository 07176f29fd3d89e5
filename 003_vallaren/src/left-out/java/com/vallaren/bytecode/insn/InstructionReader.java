/*
 * Decodes a single instruction from a code array. readInstruction reads the opcode byte and any
 * operands, then returns either a shared instance from InstructionConstants for operand-free
 * opcodes or a new instruction object. Constant pool indices are resolved right away through the
 * ConstantPool. Branch offsets become Label objects from the ConstantResolver that
 * CodeAttribute.readLabels fills as it loops. The wide prefix is handled by reading the inner
 * opcode with widened operands, and any opcode without a case raises ClassFormatException.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.o3.classfile.ClassFormatException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.util.BytecodeReader;
import java.io.IOException;

public abstract class InstructionReader implements CodeReader, InstructionConstants {

    /**
     * Expects br to sit on an opcode byte. Most cases read their operands here, in encoding order,
     * relying on Java's left-to-right evaluation of constructor arguments. The two switch opcodes
     * instead hand br to their constructors.
     */
    public static Instruction readInstruction(BytecodeReader br, ConstantPool cp, ConstantResolver labels) throws IOException, ClassFormatException {

        int opcode = br.readUnsignedByte();
        Instruction insn = null;

        // Operand-free opcodes reuse one shared constant per opcode rather than allocating a new
        // object.
        switch (opcode) {
            case 0: insn = NOP; break;
            case 1: insn = ACONST_NULL; break;
            case 2: insn = ICONST_M1; break;
            case 3: insn = ICONST_0; break;
            case 4: insn = ICONST_1; break;
            case 5: insn = ICONST_2; break;
            case 6: insn = ICONST_3; break;
            case 7: insn = ICONST_4; break;
            case 8: insn = ICONST_5; break;
            case 9: insn = LCONST_0; break;
            case 10: insn = LCONST_1; break;
            case 11: insn = FCONST_0; break;
            case 12: insn = FCONST_1; break;
            case 13: insn = FCONST_2; break;
            case 14: insn = DCONST_0; break;
            case 15: insn = DCONST_1; break;
            // bipush's operand is read signed, so bytes 0x80 to 0xFF give -128 to -1. sipush
            // likewise reads a signed 16-bit value.
            case 16: insn = new PushByteInstruction(br.readByte()); break;
            case 17: insn = new PushShort(br.readShort()); break;
            // ldc uses a one-byte pool index. Opcodes 19 and 20 (ldc_w, ldc2_w) use two-byte
            // indices but produce the same LoadConstant class.
            case 18: insn = new LoadConstant(cp.getLoadableValue(br.readUnsignedByte())); break;
            case 19:
            case 20:
                insn = new LoadConstant(cp.getLoadableValue(br.readUnsignedShort()));
                break;
            // Loads, stores and ret carry a one-byte local index here. The wide form under 196
            // reaches the same factory with a two-byte index.
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 169:
                insn = createVarInstruction(opcode, br.readUnsignedByte());
                break;
            case 26: insn = ILOAD_0; break;
            case 27: insn = ILOAD_1; break;
            case 28: insn = ILOAD_2; break;
            case 29: insn = ILOAD_3; break;
            case 30: insn = LLOAD_0; break;
            case 31: insn = LLOAD_1; break;
            case 32: insn = LLOAD_2; break;
            case 33: insn = LLOAD_3; break;
            case 34: insn = FLOAD_0; break;
            case 35: insn = FLOAD_1; break;
            case 36: insn = FLOAD_2; break;
            case 37: insn = FLOAD_3; break;
            case 38: insn = DLOAD_0; break;
            case 39: insn = DLOAD_1; break;
            case 40: insn = DLOAD_2; break;
            case 41: insn = DLOAD_3; break;
            case 42: insn = ALOAD_0; break;
            case 43: insn = ALOAD_1; break;
            case 44: insn = ALOAD_2; break;
            case 45: insn = ALOAD_3; break;
            case 46: insn = IALOAD; break;
            case 47: insn = LALOAD; break;
            case 48: insn = FALOAD; break;
            case 49: insn = DALOAD; break;
            case 50: insn = AALOAD; break;
            case 51: insn = BALOAD; break;
            case 52: insn = CALOAD; break;
            case 53: insn = SALOAD; break;
            case 59: insn = ISTORE_0; break;
            case 60: insn = ISTORE_1; break;
            case 61: insn = ISTORE_2; break;
            case 62: insn = ISTORE_3; break;
            case 63: insn = LSTORE_0; break;
            case 64: insn = LSTORE_1; break;
            case 65: insn = LSTORE_2; break;
            case 66: insn = LSTORE_3; break;
            case 67: insn = FSTORE_0; break;
            case 68: insn = FSTORE_1; break;
            case 69: insn = FSTORE_2; break;
            case 70: insn = FSTORE_3; break;
            case 71: insn = DSTORE_0; break;
            case 72: insn = DSTORE_1; break;
            case 73: insn = DSTORE_2; break;
            case 74: insn = DSTORE_3; break;
            case 75: insn = ASTORE_0; break;
            case 76: insn = ASTORE_1; break;
            case 77: insn = ASTORE_2; break;
            case 78: insn = ASTORE_3; break;
            case 79: insn = IASTORE; break;
            case 80: insn = LASTORE; break;
            case 81: insn = FASTORE; break;
            case 82: insn = DASTORE; break;
            case 83: insn = AASTORE; break;
            case 84: insn = BASTORE; break;
            case 85: insn = CASTORE; break;
            case 86: insn = SASTORE; break;
            case 87: insn = POP; break;
            case 88: insn = POP2; break;
            case 89: insn = DUP; break;
            case 90: insn = DUP_X1; break;
            case 91: insn = DUP_X2; break;
            case 92: insn = DUP2; break;
            case 93: insn = DUP2_X1; break;
            case 94: insn = DUP2_X2; break;
            case 95: insn = SWAP; break;
            case 96: insn = IADD; break;
            case 97: insn = LADD; break;
            case 98: insn = FADD; break;
            case 99: insn = DADD; break;
            case 100: insn = ISUB; break;
            case 101: insn = LSUB; break;
            case 102: insn = FSUB; break;
            case 103: insn = DSUB; break;
            case 104: insn = IMUL; break;
            case 105: insn = LMUL; break;
            case 106: insn = FMUL; break;
            case 107: insn = DMUL; break;
            case 108: insn = IDIV; break;
            case 109: insn = LDIV; break;
            case 110: insn = FDIV; break;
            case 111: insn = DDIV; break;
            case 112: insn = IREM; break;
            case 113: insn = LREM; break;
            case 114: insn = FREM; break;
            case 115: insn = DREM; break;
            case 116: insn = INEG; break;
            case 117: insn = LNEG; break;
            case 118: insn = FNEG; break;
            case 119: insn = DNEG; break;
            case 120: insn = ISHL; break;
            case 121: insn = LSHL; break;
            case 122: insn = ISHR; break;
            case 123: insn = LSHR; break;
            case 124: insn = IUSHR; break;
            case 125: insn = LUSHR; break;
            case 126: insn = IAND; break;
            case 127: insn = LAND; break;
            case 128: insn = IOR; break;
            case 129: insn = LOR; break;
            case 130: insn = IXOR; break;
            case 131: insn = LXOR; break;
            // iinc reads an unsigned local index, then a signed byte increment. For example, bytes
            // 3 and 0xFF mean add -1 to local 3.
            case 132: insn = new IincInsn(br.readUnsignedByte(), br.readByte()); break;
            case 133: insn = I2L; break;
            case 134: insn = I2F; break;
            case 135: insn = I2D; break;
            case 136: insn = L2I; break;
            case 137: insn = L2F; break;
            case 138: insn = L2D; break;
            case 139: insn = F2I; break;
            case 140: insn = F2L; break;
            case 141: insn = F2D; break;
            case 142: insn = D2I; break;
            case 143: insn = D2L; break;
            case 144: insn = D2F; break;
            case 145: insn = I2B; break;
            case 146: insn = I2C; break;
            case 147: insn = I2S; break;
            case 148: insn = LCMP; break;
            case 149: insn = FCMPL; break;
            case 150: insn = FCMPG; break;
            case 151: insn = DCMPL; break;
            case 152: insn = DCMPG; break;
            // Short branches store a signed 16-bit offset, which is turned into the Label for the
            // absolute target.
            case 153: insn = new IfEqInsn(readShortBranchTarget(br, labels)); break;
            case 154: insn = new IfNeInsn(readShortBranchTarget(br, labels)); break;
            case 155: insn = new IfLtInsn(readShortBranchTarget(br, labels)); break;
            case 156: insn = new IfGeInsn(readShortBranchTarget(br, labels)); break;
            case 157: insn = new IfGtInsn(readShortBranchTarget(br, labels)); break;
            case 158: insn = new IfLeInsn(readShortBranchTarget(br, labels)); break;
            case 159: insn = new IfIcmpEqInsn(readShortBranchTarget(br, labels)); break;
            case 160: insn = new IfIcmpNeInsn(readShortBranchTarget(br, labels)); break;
            case 161: insn = new IfIcmpLtInsn(readShortBranchTarget(br, labels)); break;
            case 162: insn = new IfIcmpGeInsn(readShortBranchTarget(br, labels)); break;
            case 163: insn = new IfIcmpGtInsn(readShortBranchTarget(br, labels)); break;
            case 164: insn = new IfIcmpLeInsn(readShortBranchTarget(br, labels)); break;
            case 165: insn = new IfAcmpEqInsn(readShortBranchTarget(br, labels)); break;
            case 166: insn = new IfAcmpNeInsn(readShortBranchTarget(br, labels)); break;
            case 167: insn = new GotoInsn(readShortBranchTarget(br, labels)); break;
            case 168: insn = new JsrInsn(readShortBranchTarget(br, labels)); break;
            // These constructors read their own operands from br, since the operand length varies
            // with alignment padding and the number of cases.
            case 170: insn = new TableSwitchInsn(br, labels); break;
            case 171: insn = new LookupSwitchInsn(br, labels); break;
            case 172: insn = IRETURN; break;
            case 173: insn = LRETURN; break;
            case 174: insn = FRETURN; break;
            case 175: insn = DRETURN; break;
            case 176: insn = ARETURN; break;
            case 177: insn = RETURN; break;
            // Field and method instructions resolve their two-byte index to a reference
            // immediately.
            case 178: insn = new GetStaticInsn(cp.getFieldRef(br.readUnsignedShort())); break;
            case 179: insn = new PutStatic(cp.getFieldRef(br.readUnsignedShort())); break;
            case 180: insn = new GetFieldInsn(cp.getFieldRef(br.readUnsignedShort())); break;
            case 181: insn = new PutField(cp.getFieldRef(br.readUnsignedShort())); break;
            case 182: insn = new InvokeVirtualInsn(cp.getMethodRef(br.readUnsignedShort())); break;
            case 183: insn = new InvokeSpecialInsn(cp.getMethodRef(br.readUnsignedShort())); break;
            case 184: insn = new InvokeStaticInsn(cp.getMethodRef(br.readUnsignedShort())); break;
            case 185:
                // invokeinterface reads a two-byte index and a count byte, then a byte that must
                // be zero; any other value stops decoding with ClassFormatException.
                insn = new InvokeInterfaceInsn(cp.getInterfaceMethodRef(br.readUnsignedShort()), br.readUnsignedByte());
                if (br.readByte() != 0) {
                    throw new ClassFormatException(decodeString(""));
                }
                break;
            // new, anewarray, checkcast and instanceof resolve their two-byte index through
            // getUtf8. newarray instead takes a one-byte type code.
            case 187: insn = new NewObject(cp.getUtf8(br.readUnsignedShort())); break;
            case 188: insn = new NewArray(br.readUnsignedByte()); break;
            case 189: insn = new ANewArrayInstruction(cp.getUtf8(br.readUnsignedShort())); break;
            case 190: insn = ARRAYLENGTH; break;
            case 191: insn = ATHROW; break;
            case 192: insn = new CheckCastInsn(cp.getUtf8(br.readUnsignedShort())); break;
            case 193: insn = new InstanceOfInsn(cp.getUtf8(br.readUnsignedShort())); break;
            case 194: insn = MONITORENTER; break;
            case 195: insn = MONITOREXIT; break;
            // wide reads the inner opcode byte, then a two-byte local index. For iinc (132) a
            // signed 16-bit increment follows, so wide iinc can add -1000 to local 300. Any other
            // inner opcode goes to createVarInstruction, which yields null for opcodes it does not
            // know, and that null is returned.
            case 196:
                int opcode2 = br.readUnsignedByte();
                int index = br.readUnsignedShort();
                if (opcode2 == 132) {
                    insn = new IincInsn(index, br.readShort());
                } else {
                    insn = createVarInstruction(opcode2, index);
                }
                break;
            // multianewarray reads a two-byte index, then an unsigned dimension count byte.
            case 197: insn = new MultiANewArray(cp.getUtf8(br.readUnsignedShort()), br.readUnsignedByte()); break;
            case 198: insn = new IfNullInsn(readShortBranchTarget(br, labels)); break;
            case 199: insn = new IfNonNullInsn(readShortBranchTarget(br, labels)); break;
            // goto_w and jsr_w reuse the GotoInsn and JsrInsn classes, with a 32-bit offset.
            case 200: insn = new GotoInsn(readIntBranchTarget(br, labels)); break;
            case 201: insn = new JsrInsn(readIntBranchTarget(br, labels)); break;
            // Opcodes without a case end here, including 186 and everything above 201. The message
            // ends with the opcode in lowercase hex, so 186 appends "ba".
            default: throw new ClassFormatException(decodeString("") + Integer.toHexString(opcode));
        }
        return insn;
    }

    /**
     * Called right after the opcode byte is consumed, so getOffset() minus 1 is the opcode's own
     * position. getOffset() is evaluated before readShort() advances the reader. For example, a
     * goto at offset 10 with stored offset -4 sees getOffset() of 11, giving a target of 11 - 1 -
     * 4 = 6. Reading the short first would shift every target by two.
     */
    private static Label readShortBranchTarget(BytecodeReader br, ConstantResolver labels) throws IOException {
        return labels.getLabel((int) br.getOffset() - 1 + br.readShort());
    }

    /**
     * Follows the same rule with a four-byte offset for goto_w and jsr_w. Reading the int first
     * would shift targets by four.
     */
    private static Label readIntBranchTarget(BytecodeReader br, ConstantResolver labels) throws IOException {
        return labels.getLabel((int) br.getOffset() - 1 + br.readInt());
    }

    /**
     * Maps the eleven local-variable opcodes to their classes. The index ranges over 0 to 255 from
     * the normal forms or 0 to 65535 from wide. Any other opcode leaves the result null.
     */
    private static Instruction createVarInstruction(int opcode, int index) {
        LocalVarInstruction insn = null;
        switch (opcode) {
            case 21: insn = new ILoad(index); break;
            case 22: insn = new LLoad(index); break;
            case 23: insn = new FLoad(index); break;
            case 24: insn = new DLoad(index); break;
            case 25: insn = new ALoad(index); break;
            case 54: insn = new IStore(index); break;
            case 55: insn = new LStore(index); break;
            case 56: insn = new FStore(index); break;
            case 57: insn = new DStore(index); break;
            case 58: insn = new AStore(index); break;
            case 169: insn = new RetInsn(index); break;
        }
        return insn;
    }

    /**
     * Subtracts from each character the key character at the same index modulo the key length, and
     * adds 127 when the result is zero or negative.
     */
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
