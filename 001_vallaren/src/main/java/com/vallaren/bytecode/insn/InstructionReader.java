/*
 * Decodes one bytecode instruction at a time from a CheckedDataInput. readInstruction reads an
 * opcode byte and then exactly the operand bytes that opcode carries. It returns either a shared
 * instance from InstructionConstants or a new object built from those operands, from constant pool
 * lookups and from LabelTable targets. readLabel and readWideLabel turn branch offsets into labels
 * by using getChecksum as the stream position. Local-variable loads and stores, including those
 * behind the wide prefix, go through localVariableInsn, and unlisted opcodes end in a
 * ClassParseException.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataInput;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import java.io.IOException;

public abstract class InstructionReader implements Opcodes, InstructionConstants{
	
	/**
	 * Shifts each character down by the character at the same position, taken cyclically, of a
	 * second string, and adds 127 when the difference is zero or below; the result only feeds the
	 * exception messages built below.
	 */
	private static String decrypt(String s) {
		char ac[] = s.toCharArray();
		char ac1[] = "".toCharArray();
		for (int i = 0, j = ac.length, k = ac1.length; i < j; i++) {
			int l = i % k;
			int i1 = ac[i] - ac1[l];
			if (i1 <= 0) {
				i1 += 127;
			}
			ac[i] = (char) i1;
		}

		return new String(ac);
	}

	/**
	 * Operands must be read in exactly the order they appear, because the next call starts on
	 * whatever byte this one stops at, and one byte too few or too many shifts every later
	 * instruction. On return the stream sits on the next opcode.
	 */
	public static Instruction readInstruction(CheckedDataInput in, ConstantPool constants, LabelTable table) throws IOException, ClassParseException{

		int opcode = in.readUnsignedByte();
		Instruction insn;
		switch (opcode) {
		// Opcodes without operands return a shared static instance, so separate calls can hand
		// back the very same object.
		case 0:
			insn = InstructionConstants.NOP;
			break;
		case 1:
			insn = InstructionConstants.ACONST_NULL;
			break;
		case 2:
			insn = InstructionConstants.ICONST_M1;
			break;
		case 3:
			insn = InstructionConstants.ICONST_0;
			break;
		case 4:
			insn = InstructionConstants.ICONST_1;
			break;
		case 5:
			insn = InstructionConstants.ICONST_2;
			break;
		case 6:
			insn = InstructionConstants.ICONST_3;
			break;
		case 7:
			insn = InstructionConstants.ICONST_4;
			break;
		case 8:
			insn = InstructionConstants.ICONST_5;
			break;
		case 9:
			insn = InstructionConstants.LCONST_0;
			break;
		case 10:
			insn = InstructionConstants.LCONST_1;
			break;
		case 11:
			insn = InstructionConstants.FCONST_0;
			break;
		case 12:
			insn = InstructionConstants.FCONST_1;
			break;
		case 13:
			insn = InstructionConstants.FCONST_2;
			break;
		case 14:
			insn = InstructionConstants.DCONST_0;
			break;
		case 15:
			insn = InstructionConstants.DCONST_1;
			break;
		// The operand is a signed byte, so 0xFF becomes -1.
		case 16:
			insn = new BipushInstruction(in.readByte());
			break;
		// The operand is a signed two-byte value; for example, bytes 0x80 0x00 give -32768.
		case 17:
			insn = new PushShort(in.readShort());
			break;
		// This form has a one-byte unsigned pool index, so only entries 0 to 255 can be reached
		// here.
		case 18:
			insn = new VariableSizeInsn(constants.getConstant(in.readUnsignedByte()));
			break;
		// Both opcodes take a two-byte unsigned index, 0 to 65535, and produce the same
		// instruction class.
		case 19:
		case 20:
			insn = new VariableSizeInsn(constants.getConstant(in.readUnsignedShort()));
			break;
		// Typed loads and stores, and opcode 169, carry a one-byte unsigned slot index from 0 to
		// 255; the wide case below reuses the same mapping with a two-byte index.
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
			insn = localVariableInsn(opcode, in.readUnsignedByte());
			break;
		// Opcodes 26 to 45 and 59 to 78 encode the slot in the opcode itself and read no operand.
		case 26:
			insn = InstructionConstants.ILOAD_0;
			break;
		case 27:
			insn = InstructionConstants.ILOAD_1;
			break;
		case 28:
			insn = InstructionConstants.ILOAD_2;
			break;
		case 29:
			insn = InstructionConstants.ILOAD_3;
			break;
		case 30:
			insn = InstructionConstants.LLOAD_0;
			break;
		case 31:
			insn = InstructionConstants.LLOAD_1;
			break;
		case 32:
			insn = InstructionConstants.LLOAD_2;
			break;
		case 33:
			insn = InstructionConstants.LLOAD_3;
			break;
		case 34:
			insn = InstructionConstants.FLOAD_0;
			break;
		case 35:
			insn = InstructionConstants.FLOAD_1;
			break;
		case 36:
			insn = InstructionConstants.FLOAD_2;
			break;
		case 37:
			insn = InstructionConstants.FLOAD_3;
			break;
		case 38:
			insn = InstructionConstants.DLOAD_0;
			break;
		case 39:
			insn = InstructionConstants.DLOAD_1;
			break;
		case 40:
			insn = InstructionConstants.DLOAD_2;
			break;
		case 41:
			insn = InstructionConstants.DLOAD_3;
			break;
		case 42:
			insn = InstructionConstants.ALOAD_0;
			break;
		case 43:
			insn = InstructionConstants.ALOAD_1;
			break;
		case 44:
			insn = InstructionConstants.ALOAD_2;
			break;
		case 45:
			insn = InstructionConstants.ALOAD_3;
			break;
		case 46:
			insn = InstructionConstants.IALOAD;
			break;
		case 47:
			insn = InstructionConstants.LALOAD;
			break;
		case 48:
			insn = InstructionConstants.FALOAD;
			break;
		case 49:
			insn = InstructionConstants.DALOAD;
			break;
		case 50:
			insn = InstructionConstants.AALOAD;
			break;
		case 51:
			insn = InstructionConstants.BALOAD;
			break;
		case 52:
			insn = InstructionConstants.CALOAD;
			break;
		case 53:
			insn = InstructionConstants.SALOAD;
			break;
		case 59:
			insn = InstructionConstants.ISTORE_0;
			break;
		case 60:
			insn = InstructionConstants.ISTORE_1;
			break;
		case 61:
			insn = InstructionConstants.ISTORE_2;
			break;
		case 62:
			insn = InstructionConstants.ISTORE_3;
			break;
		case 63:
			insn = InstructionConstants.LSTORE_0;
			break;
		case 64:
			insn = InstructionConstants.LSTORE_1;
			break;
		case 65:
			insn = InstructionConstants.LSTORE_2;
			break;
		case 66:
			insn = InstructionConstants.LSTORE_3;
			break;
		case 67:
			insn = InstructionConstants.FSTORE_0;
			break;
		case 68:
			insn = InstructionConstants.FSTORE_1;
			break;
		case 69:
			insn = InstructionConstants.FSTORE_2;
			break;
		case 70:
			insn = InstructionConstants.FSTORE_3;
			break;
		case 71:
			insn = InstructionConstants.DSTORE_0;
			break;
		case 72:
			insn = InstructionConstants.DSTORE_1;
			break;
		case 73:
			insn = InstructionConstants.DSTORE_2;
			break;
		case 74:
			insn = InstructionConstants.DSTORE_3;
			break;
		case 75:
			insn = InstructionConstants.ASTORE_0;
			break;
		case 76:
			insn = InstructionConstants.ASTORE_1;
			break;
		case 77:
			insn = InstructionConstants.ASTORE_2;
			break;
		case 78:
			insn = InstructionConstants.ASTORE_3;
			break;
		case 79:
			insn = InstructionConstants.IASTORE;
			break;
		case 80:
			insn = InstructionConstants.LASTORE;
			break;
		case 81:
			insn = InstructionConstants.FASTORE;
			break;
		case 82:
			insn = InstructionConstants.DASTORE;
			break;
		case 83:
			insn = InstructionConstants.AASTORE;
			break;
		case 84:
			insn = InstructionConstants.BASTORE;
			break;
		case 85:
			insn = InstructionConstants.CASTORE;
			break;
		case 86:
			insn = InstructionConstants.SASTORE;
			break;
		case 87:
			insn = InstructionConstants.POP;
			break;
		case 88:
			insn = InstructionConstants.POP2;
			break;
		case 89:
			insn = InstructionConstants.DUP;
			break;
		case 90:
			insn = InstructionConstants.DUP_X1;
			break;
		case 91:
			insn = InstructionConstants.DUP_X2;
			break;
		case 92:
			insn = InstructionConstants.DUP2;
			break;
		case 93:
			insn = InstructionConstants.DUP2_X1;
			break;
		case 94:
			insn = InstructionConstants.DUP2_X2;
			break;
		case 95:
			insn = InstructionConstants.SWAP;
			break;
		case 96:
			insn = InstructionConstants.IADD;
			break;
		case 97:
			insn = InstructionConstants.LADD;
			break;
		case 98:
			insn = InstructionConstants.FADD;
			break;
		case 99:
			insn = InstructionConstants.DADD;
			break;
		case 100:
			insn = InstructionConstants.ISUB;
			break;
		case 101:
			insn = InstructionConstants.LSUB;
			break;
		case 102:
			insn = InstructionConstants.FSUB;
			break;
		case 103:
			insn = InstructionConstants.DSUB;
			break;
		case 104:
			insn = InstructionConstants.IMUL;
			break;
		case 105:
			insn = InstructionConstants.LMUL;
			break;
		case 106:
			insn = InstructionConstants.FMUL;
			break;
		case 107:
			insn = InstructionConstants.DMUL;
			break;
		case 108:
			insn = InstructionConstants.IDIV;
			break;
		case 109:
			insn = InstructionConstants.LDIV;
			break;
		case 110:
			insn = InstructionConstants.FDIV;
			break;
		case 111:
			insn = InstructionConstants.DDIV;
			break;
		case 112:
			insn = InstructionConstants.IREM;
			break;
		case 113:
			insn = InstructionConstants.LREM;
			break;
		case 114:
			insn = InstructionConstants.FREM;
			break;
		case 115:
			insn = InstructionConstants.DREM;
			break;
		case 116:
			insn = InstructionConstants.INEG;
			break;
		case 117:
			insn = InstructionConstants.LNEG;
			break;
		case 118:
			insn = InstructionConstants.FNEG;
			break;
		case 119:
			insn = InstructionConstants.DNEG;
			break;
		case 120:
			insn = InstructionConstants.ISHL;
			break;
		case 121:
			insn = InstructionConstants.LSHL;
			break;
		case 122:
			insn = InstructionConstants.ISHR;
			break;
		case 123:
			insn = InstructionConstants.LSHR;
			break;
		case 124:
			insn = InstructionConstants.IUSHR;
			break;
		case 125:
			insn = InstructionConstants.LUSHR;
			break;
		case 126:
			insn = InstructionConstants.IAND;
			break;
		case 127:
			insn = InstructionConstants.LAND;
			break;
		case 128:
			insn = InstructionConstants.IOR;
			break;
		case 129:
			insn = InstructionConstants.LOR;
			break;
		case 130:
			insn = InstructionConstants.IXOR;
			break;
		case 131:
			insn = InstructionConstants.LXOR;
			break;
		case 132:
			// Java evaluates arguments left to right, so the unsigned slot byte is read before the
			// signed increment byte, as they lie in the stream; for example, bytes 0x05 0xFF give
			// slot 5 and increment -1.
			insn = new IincInstruction(in.readUnsignedByte(), in.readByte());
			break;
		case 133:
			insn = InstructionConstants.I2L;
			break;
		case 134:
			insn = InstructionConstants.I2F;
			break;
		case 135:
			insn = InstructionConstants.I2D;
			break;
		case 136:
			insn = InstructionConstants.L2I;
			break;
		case 137:
			insn = InstructionConstants.L2F;
			break;
		case 138:
			insn = InstructionConstants.L2D;
			break;
		case 139:
			insn = InstructionConstants.F2I;
			break;
		case 140:
			insn = InstructionConstants.F2L;
			break;
		case 141:
			insn = InstructionConstants.F2D;
			break;
		case 142:
			insn = InstructionConstants.D2I;
			break;
		case 143:
			insn = InstructionConstants.D2L;
			break;
		case 144:
			insn = InstructionConstants.D2F;
			break;
		case 145:
			insn = InstructionConstants.I2B;
			break;
		case 146:
			insn = InstructionConstants.I2C;
			break;
		case 147:
			insn = InstructionConstants.I2S;
			break;
		case 148:
			insn = InstructionConstants.LCMP;
			break;
		case 149:
			insn = InstructionConstants.FCMPL;
			break;
		case 150:
			insn = InstructionConstants.FCMPG;
			break;
		case 151:
			insn = InstructionConstants.DCMPL;
			break;
		case 152:
			insn = InstructionConstants.DCMPG;
			break;
		case 153:
			// Conditional branches read a signed 16-bit offset through readLabel and keep the
			// resolved Target instead of the raw offset.
			insn = new IfEqInstruction(readLabel(in, table));
			break;
		case 154:
			insn = new IfNeInstruction(readLabel(in, table));
			break;
		case 155:
			insn = new IfLtInstruction(readLabel(in, table));
			break;
		case 156:
			insn = new IfGeInstruction(readLabel(in, table));
			break;
		case 157:
			insn = new IfGtInstruction(readLabel(in, table));
			break;
		case 158:
			insn = new IfLeInstruction(readLabel(in, table));
			break;
		case 159:
			insn = new IfIcmpEqInstruction(readLabel(in, table));
			break;
		case 160:
			insn = new IfIcmpNeInstruction(readLabel(in, table));
			break;
		case 161:
			insn = new IfIcmpLtInstruction(readLabel(in, table));
			break;
		case 162:
			insn = new IfIcmpGeInstruction(readLabel(in, table));
			break;
		case 163:
			insn = new IfIcmpGtInstruction(readLabel(in, table));
			break;
		case 164:
			insn = new IfIcmpLeInstruction(readLabel(in, table));
			break;
		case 165:
			insn = new IfAcmpEqInstruction(readLabel(in, table));
			break;
		case 166:
			insn = new IfAcmpNeInstruction(readLabel(in, table));
			break;
		case 167:
			// Opcodes 167 and 168 use the 16-bit offset form, while 200 and 201 below reuse the
			// same classes with a 32-bit offset.
			insn = new BranchInsn(readLabel(in, table));
			break;
		case 168:
			insn = new JumpInsn(readLabel(in, table));
			break;
		case 170:
			// The switch constructors read their own operands directly from the stream, so nothing
			// more is read here.
			insn = new TableSwitchAttribute(in, table);
			break;
		case 171:
			insn = new LookupSwitchAttribute(in, table);
			break;
		case 172:
			insn = InstructionConstants.IRETURN;
			break;
		case 173:
			insn = InstructionConstants.LRETURN;
			break;
		case 174:
			insn = InstructionConstants.FRETURN;
			break;
		case 175:
			insn = InstructionConstants.DRETURN;
			break;
		case 176:
			insn = InstructionConstants.ARETURN;
			break;
		case 177:
			insn = InstructionConstants.RETURN;
			break;
		case 178:
			// Field and method opcodes read a two-byte pool index and resolve it through the pool
			// at once instead of keeping the raw index.
			insn = new GetStaticInstruction(constants.getFieldRef(in.readUnsignedShort()));
			break;
		case 179:
			insn = new PutStatic(constants.getFieldRef(in.readUnsignedShort()));
			break;
		case 180:
			insn = new GetFieldInstruction(constants.getFieldRef(in.readUnsignedShort()));
			break;
		case 181:
			insn = new PutFieldInstruction(constants.getFieldRef(in.readUnsignedShort()));
			break;
		case 182:
			insn = new InvokeVirtualInstruction(constants.getMethodRef(in.readUnsignedShort()));
			break;
		case 183:
			insn = new InvokeSpecialInstruction(constants.getMethodRef(in.readUnsignedShort()));
			break;
		case 184:
			insn = new InvokeStaticInstruction(constants.getMethodRef(in.readUnsignedShort()));
			break;
		case 185:
			// Reads a two-byte class reference index and then a one-byte count; the check below
			// consumes the fourth operand byte, so the stream ends on the next opcode.
			insn = new InvokeInterfaceInstruction(constants.getClassRef(in.readUnsignedShort()), in.readUnsignedByte());
			// the trailing byte must be zero
			if (in.readByte() != 0) {
				throw new ClassParseException(decrypt(""));
			}
			break;
		case 187:
			// These opcodes resolve their index with getUtf8 instead of a class-reference lookup.
			insn = new NewInstruction(constants.getUtf8(in.readUnsignedShort()));
			break;
		case 188:
			// The one-byte array type code is kept as a raw unsigned number.
			insn = new NewArrayInstruction(in.readUnsignedByte());
			break;
		case 189:
			insn = new ANewArrayInstruction(constants.getUtf8(in.readUnsignedShort()));
			break;
		case 190:
			insn = InstructionConstants.ARRAYLENGTH;
			break;
		case 191:
			insn = InstructionConstants.ATHROW;
			break;
		case 192:
			insn = new CheckCastInstruction(constants.getUtf8(in.readUnsignedShort()));
			break;
		case 193:
			insn = new InstanceOfInstruction(constants.getUtf8(in.readUnsignedShort()));
			break;
		case 194:
			insn = InstructionConstants.MONITORENTER;
			break;
		case 195:
			insn = InstructionConstants.MONITOREXIT;
			break;
		case 196:
			{
				// wide prefix: the following opcode uses a two-byte index
				int wideOpcode = in.readUnsignedByte();
				// The slot index is unsigned 16-bit, so slots up to 65535 can be reached, against
				// 255 in the plain forms.
				int index = in.readUnsignedShort();
				// Only wide iinc carries an extra operand, a signed 16-bit increment read after
				// the index; for example, slot 300 by -2 reads 0x84, then 0x01 0x2C, then 0xFF
				// 0xFE.
				if (wideOpcode == Opcodes.OPCODE_IINC) {
					insn = new IincInstruction(index, in.readShort());
					break;
				}
				// Every other opcode goes through localVariableInsn, which returns null for
				// opcodes it does not list.
				insn = localVariableInsn(wideOpcode, index);
				break;
			}
		case 197:
			// The pool index is read before the unsigned dimension count, in stream order.
			insn = new MultiANewArrayInstruction(constants.getUtf8(in.readUnsignedShort()), in.readUnsignedByte());
			break;
		case 198:
			insn = new IfNullInstruction(readLabel(in, table));
			break;
		case 199:
			insn = new IfNonNullInstruction(readLabel(in, table));
			break;
		case 200:
			insn = new BranchInsn(readWideLabel(in, table));
			break;
		case 201:
			insn = new JumpInsn(readWideLabel(in, table));
			break;
		// Unlisted opcodes, such as 186 or anything above 201, throw; the message ends with the
		// opcode in hex, so 186 appends "ba".
		default:
			throw new ClassParseException(new StringBuffer(decrypt(""))
					.append(Integer.toHexString(opcode)).toString());
		}
		return insn;
	}

	// branch offsets are relative to the position of the opcode byte
	private static Target readLabel(CheckedDataInput in, LabelTable table) throws IOException {
		// The code treats getChecksum() as the current stream position, and since the opcode byte
		// was already read, subtracting one gives its address. This must be computed before
		// readShort, because reading the offset moves the position by two.
		int opcodeAddress = (int)in.getChecksum() - 1;
		// readShort is signed, so backward branches work; for example, an opcode at 10 followed by
		// 0xFF 0xFC gives offset -4 and label 6.
		return table.getLabel(opcodeAddress + in.readShort());
	}
	
	/**
	 * Works like readLabel but with a signed 32-bit offset; for example, an opcode at 100 with
	 * offset 70000 gives label 70100.
	 */
	private static Target readWideLabel(CheckedDataInput in, LabelTable table) throws IOException {
		int opcodeAddress = (int)in.getChecksum() - 1;
		return table.getLabel(opcodeAddress + in.readInt());
	}

	/**
	 * Maps a load or store opcode to its LocalVarInstruction class for the given slot. The
	 * one-byte and wide forms both use it, so the index can reach 65535. Any opcode not listed
	 * falls to default and the method returns null.
	 */
	private static Instruction localVariableInsn(int opcode, int index) {
		LocalVarInstruction insn = null;
		switch (opcode) {
		case 21:
			insn = new ILoad(index);
			break;
		case 22:
			insn = new LLoad(index);
			break;
		case 23:
			insn = new FLoad(index);
			break;
		case 24:
			insn = new DLoad(index);
			break;
		case 25:
			insn = new ALoad(index);
			break;
		case 54:
			insn = new IStore(index);
			break;
		case 55:
			insn = new ZeroOperandInsnB(index);
			break;
		case 56:
			insn = new FStore(index);
			break;
		case 57:
			insn = new ZeroOperandInsnA(index);
			break;
		case 58:
			insn = new AStore(index);
			break;
		case 169:
			insn = new ZeroOperandInsnC(index);
			break;
		default:
			break;
		}
		return insn;
	}
}
