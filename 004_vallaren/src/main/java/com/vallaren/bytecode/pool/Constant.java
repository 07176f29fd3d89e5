package com.vallaren.bytecode.pool;

import com.vallaren.classfile.ClassParseException;

import java.io.DataInput;
import java.io.IOException;

/**
 * A constant as read from a class file. It may refer to other entries of the
 * pool by index; resolving gives the entry that holds their values.
 */
public abstract class Constant extends PoolEntry {

    /** Reads one constant, tag first. */
    public static Constant read(DataInput in) throws IOException, ClassParseException {
        byte tag = in.readByte();
        switch (tag) {
            case 1:
                return new TextConstant(in.readUTF());
            case 3:
                return new IntegerConstant(in.readInt());
            case 4:
                return new FloatConstant(in.readFloat());
            case 5:
                return new LongConstant(in.readLong());
            case 6:
                return new DoubleConstant(in.readDouble());
            case 7:
                return new ClassConstant(in.readUnsignedShort());
            case 8:
                return new StringConstant(in.readUnsignedShort());
            case 9:
                return new RefConstant(in.readUnsignedShort(), in.readUnsignedShort()) {
                    public PoolEntry resolve(ConstantPool pool) throws ClassParseException {
                        return new MemberRef(getClassName(pool), getName(pool), getDescriptor(pool));
                    }
                };
            case 10:
                return new RefConstant(in.readUnsignedShort(), in.readUnsignedShort()) {
                    public PoolEntry resolve(ConstantPool pool) throws ClassParseException {
                        return new MethodRef(getClassName(pool), getName(pool), getDescriptor(pool));
                    }
                };
            case 11:
                return new RefConstant(in.readUnsignedShort(), in.readUnsignedShort()) {
                    public PoolEntry resolve(ConstantPool pool) throws ClassParseException {
                        return new InterfaceMethodRef(getClassName(pool), getName(pool), getDescriptor(pool));
                    }
                };
            case 12:
                return new NameAndTypeConstant(in.readUnsignedShort(), in.readUnsignedShort());
            default:
                throw new ClassParseException(String.valueOf(tag));
        }
    }

    /** The entry that replaces this one once the whole pool is read. */
    public PoolEntry resolve(ConstantPool pool) throws ClassParseException {
        return this;
    }
}
