package com.vallaren.classfile.code;

import java.io.IOException;
import com.vallaren.classfile.FormatException;
import com.vallaren.classfile.constant2.ConstantPool;
import com.vallaren.rangemap.ChecksumDataInput;

/**
 * InstructionReader reads one instruction of a CodeAttribute: the opcode and
 * its operands, resolving constant-pool indexes through the pool and branch
 * offsets to instruction handles through the attribute.
 */
abstract class InstructionReader implements Opcodes {

	static InstructionNode readInstruction(ChecksumDataInput in, ConstantPool pool,
			ContextualAttribute attribute) throws IOException, FormatException {
		int position = (int) in.getChecksumValue();
		int opcode = in.readUnsignedByte();
		switch (opcode) {
		case BIPUSH:
			return new BiPushInstruction(in.readByte());
		case SIPUSH:
			return new Tag17Short(in.readShort());
		case LDC:
			return new LoadConstantInstruction(pool.getConstantValue(in.readUnsignedByte()));
		case LDC_W:
		case LDC2_W:
			return new LoadConstantInstruction(pool.getConstantValue(in.readUnsignedShort()));
		case ILOAD: case LLOAD: case FLOAD: case DLOAD: case ALOAD:
		case ISTORE: case LSTORE: case FSTORE: case DSTORE: case ASTORE: case RET:
			return localVariable(opcode, in.readUnsignedByte());
		case IINC:
			return new IincInstruction(in.readUnsignedByte(), in.readByte());
		case WIDE: {
			int widened = in.readUnsignedByte();
			if (widened == IINC) {
				return new IincInstruction(in.readUnsignedShort(), in.readShort());
			}
			return localVariable(widened, in.readUnsignedShort());
		}
		case IFEQ: case IFNE: case IFLT: case IFGE: case IFGT: case IFLE:
		case IF_ICMPEQ: case IF_ICMPNE: case IF_ICMPLT: case IF_ICMPGE: case IF_ICMPGT: case IF_ICMPLE:
		case IF_ACMPEQ: case IF_ACMPNE: case IFNULL: case IFNONNULL:
			return branch(opcode, attribute.resolve(position + in.readShort()));
		case GOTO:
			return new GotoInstruction(attribute.resolve(position + in.readShort()));
		case JSR:
			return new JsrInstruction(attribute.resolve(position + in.readShort()));
		case GOTO_W:
			return new GotoInstruction(attribute.resolve(position + in.readInt()));
		case JSR_W:
			return new JsrInstruction(attribute.resolve(position + in.readInt()));
		case TABLESWITCH:
			return new TableSwitch(in, attribute);
		case LOOKUPSWITCH:
			return new IndexedMap(in, attribute);
		case GETSTATIC:
			return new GetStaticInstruction(pool.getFieldRef(in.readUnsignedShort()));
		case PUTSTATIC:
			return new PutStaticInstruction(pool.getFieldRef(in.readUnsignedShort()));
		case GETFIELD:
			return new GetFieldInstruction(pool.getFieldRef(in.readUnsignedShort()));
		case PUTFIELD:
			return new PutFieldInstruction(pool.getFieldRef(in.readUnsignedShort()));
		case INVOKEVIRTUAL:
			return new InvokeVirtualInstruction(pool.getMethodRef(in.readUnsignedShort()));
		case INVOKESPECIAL:
			return new InvokeSpecialInstruction(pool.getMethodRef(in.readUnsignedShort()));
		case INVOKESTATIC:
			return new InvokeStaticInstruction(pool.getMethodRef(in.readUnsignedShort()));
		case INVOKEINTERFACE: {
			InvokeInterfaceInstruction instruction = new InvokeInterfaceInstruction(
					pool.getInterfaceMethodRef(in.readUnsignedShort()), in.readUnsignedByte());
			in.readUnsignedByte();
			return instruction;
		}
		case NEW:
			return new NewInstruction(pool.getUtf8(in.readUnsignedShort()));
		case NEWARRAY:
			return new NewArrayInstruction(in.readUnsignedByte());
		case ANEWARRAY:
			return new ANewArrayInstruction(pool.getUtf8(in.readUnsignedShort()));
		case CHECKCAST:
			return new CheckCastInstruction(pool.getUtf8(in.readUnsignedShort()));
		case INSTANCEOF:
			return new InstanceOfInstruction(pool.getUtf8(in.readUnsignedShort()));
		case MULTIANEWARRAY:
			return new MultiANewArrayInstruction(pool.getUtf8(in.readUnsignedShort()), in.readUnsignedByte());
		default:
			if (opcode > MONITOREXIT || opcode == 186) {
				throw new FormatException("opcode " + opcode + " at " + position);
			}
			return new SimpleInstruction("", opcode, "");
		}
	}

	private static InstructionNode localVariable(int opcode, int index) throws FormatException {
		switch (opcode) {
		case ILOAD: return new VideotexStringValue(index);
		case LLOAD: return new Ia5StringValue(index);
		case FLOAD: return new UtcTimeValue(index);
		case DLOAD: return new GeneralizedTimeValue(index);
		case ALOAD: return new GraphicStringValue(index);
		case ISTORE: return new RawTag54Value(index);
		case LSTORE: return new RawTag55Value(index);
		case FSTORE: return new RawTag56Value(index);
		case DSTORE: return new RawTag57Value(index);
		case ASTORE: return new RawTag58Value(index);
		case RET: return new RawTag169Value(index);
		default: throw new FormatException("wide opcode " + opcode);
		}
	}

	private static InstructionNode branch(int opcode, InstructionHandle target) {
		switch (opcode) {
		case IFEQ: return new Command153(target);
		case IFNE: return new Command154(target);
		case IFLT: return new Command155(target);
		case IFGE: return new Command156(target);
		case IFGT: return new Command157(target);
		case IFLE: return new Command158(target);
		case IF_ICMPEQ: return new Command159(target);
		case IF_ICMPNE: return new Command160(target);
		case IF_ICMPLT: return new Command161(target);
		case IF_ICMPGE: return new Command162(target);
		case IF_ICMPGT: return new Command163(target);
		case IF_ICMPLE: return new Command164(target);
		case IF_ACMPEQ: return new Command165(target);
		case IF_ACMPNE: return new Command166(target);
		case IFNULL: return new Command198(target);
		default: return new Command199(target);
		}
	}
}
