package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.MemberRefConstant;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.checksum.CheckedDataInput;

import java.io.IOException;

/**
 * Reads one instruction of a code attribute: the opcode and its operands,
 * resolving constant-pool indexes through the pool and branch offsets to
 * labels through the offset table.
 */
public abstract class InstructionFactory
{
    public static Instruction readInstruction(CheckedDataInput in, ConstantPool pool, OffsetTable table)
            throws IOException, ClassParseException
    {
        int position = (int) in.getChecksum();
        int opcode = in.readUnsignedByte();
        switch (opcode)
        {
        case 16: return new BipushInstruction(in.readByte());
        case 17: return new SipushInstruction(in.readShort());
        case 18: return new LdcInstruction(pool.getValue(in.readUnsignedByte()));
        case 19:
        case 20: return new LdcInstruction(pool.getValue(in.readUnsignedShort()));
        case 21: case 22: case 23: case 24: case 25:
        case 54: case 55: case 56: case 57: case 58: case 169:
            return localVariable(opcode, in.readUnsignedByte());
        case 132: return new IincInstruction(in.readUnsignedByte(), in.readByte());
        case 196:
        {
            int widened = in.readUnsignedByte();
            if (widened == 132)
                return new IincInstruction(in.readUnsignedShort(), in.readShort());
            return localVariable(widened, in.readUnsignedShort());
        }
        case 153: case 154: case 155: case 156: case 157: case 158: case 159: case 160:
        case 161: case 162: case 163: case 164: case 165: case 166: case 198: case 199:
            return branch(opcode, table.getLabel(position + in.readShort()));
        case 167: return new GotoInstruction(table.getLabel(position + in.readShort()));
        case 168: return new JsrInstruction(table.getLabel(position + in.readShort()));
        case 200: return new GotoInstruction(table.getLabel(position + in.readInt()));
        case 201: return new JsrInstruction(table.getLabel(position + in.readInt()));
        case 170: return new TableSwitchNode(in, table);
        case 171: return new LookupSwitchNode(in, table);
        case 178: return new GetStaticInstruction(pool.getFieldRef(in.readUnsignedShort()));
        case 179: return new PutStaticInstruction(pool.getFieldRef(in.readUnsignedShort()));
        case 180: return new GetFieldInstruction(pool.getFieldRef(in.readUnsignedShort()));
        case 181: return new PutFieldInstruction(pool.getFieldRef(in.readUnsignedShort()));
        case 182:
        {
            MemberRefConstant ref = pool.getMethodRef(in.readUnsignedShort());
            return new InvokeVirtualInstruction(ref.getClassName(), ref.getName(), ref.getDescriptor());
        }
        case 183:
        {
            MemberRefConstant ref = pool.getMethodRef(in.readUnsignedShort());
            return new InvokeSpecialInstruction(ref.getClassName(), ref.getName(), ref.getDescriptor());
        }
        case 184:
        {
            MemberRefConstant ref = pool.getMethodRef(in.readUnsignedShort());
            return new InvokeStaticInstruction(ref.getClassName(), ref.getName(), ref.getDescriptor());
        }
        case 185:
        {
            MemberRefConstant ref = pool.getInterfaceMethodRef(in.readUnsignedShort());
            Instruction instruction = new InvokeInterfaceInstruction(ref.getClassName(), ref.getName(),
                                                                         ref.getDescriptor(), in.readUnsignedByte());
            in.readUnsignedByte();
            return instruction;
        }
        case 187: return new NewInstruction(pool.getString(in.readUnsignedShort()));
        case 188: return new NewArrayInstruction(in.readUnsignedByte());
        case 189: return new ANewArrayInstruction(pool.getString(in.readUnsignedShort()));
        case 192: return new CheckCastInstruction(pool.getString(in.readUnsignedShort()));
        case 193: return new InstanceOfInstruction(pool.getString(in.readUnsignedShort()));
        case 197: return new MultiANewArrayInstruction(pool.getString(in.readUnsignedShort()), in.readUnsignedByte());
        default:
            if (opcode > 195 || opcode == 186)
                throw new ClassParseException(new StringBuffer("").append(opcode).append("").append(position).toString());
            return new SimpleInstruction("", opcode, "");
        }
    }

    private static Instruction localVariable(int opcode, int index) throws ClassParseException
    {
        switch (opcode)
        {
        case 21: return new Tag21Node(index);
        case 22: return new Tag22Node(index);
        case 23: return new FLoadInstruction(index);
        case 24: return new Tag24Node(index);
        case 25: return new ALoadInstruction(index);
        case 54: return new Tag54Node(index);
        case 55: return new Tag55Node(index);
        case 56: return new Tag56Node(index);
        case 57: return new Tag57Node(index);
        case 58: return new Tag58Node(index);
        case 169: return new Tag169Node(index);
        default: throw new ClassParseException(new StringBuffer("").append(opcode).toString());
        }
    }

    private static Instruction branch(int opcode, LabelRef target)
    {
        switch (opcode)
        {
        case 153: return new IfEqInstruction(target);
        case 154: return new IfNeInstruction(target);
        case 155: return new IfLtInstruction(target);
        case 156: return new IfGeInstruction(target);
        case 157: return new IfGtInstruction(target);
        case 158: return new IfLeInstruction(target);
        case 159: return new IfIcmpEqInstruction(target);
        case 160: return new IfIcmpNeInstruction(target);
        case 161: return new IfIcmpLtInstruction(target);
        case 162: return new IfIcmpGeInstruction(target);
        case 163: return new IfIcmpGtInstruction(target);
        case 164: return new IfIcmpLeInstruction(target);
        case 165: return new IfAcmpEqInstruction(target);
        case 166: return new IfAcmpNeInstruction(target);
        case 198: return new IfNullInstruction(target);
        default: return new IfNonNullInstruction(target);
        }
    }
}
