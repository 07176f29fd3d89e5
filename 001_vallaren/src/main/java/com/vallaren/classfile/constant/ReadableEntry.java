package com.vallaren.classfile.constant;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An abstract class whose subclasses can be constructed explicitly from streams.
 */
public abstract class ReadableEntry extends ConstantEntry implements ConstantTags {

    public ReadableEntry() {
        super();
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder p) throws IOException {}
    
    /**
     * Resolves a type of entry.  That is, for example, <code>StringIndex</code>s
     * have no way of getting the actual string without reference to the constant
     * pool.  The <code>resolve()</code> method must be called on
     * <code>StringIndex</code> instance to convert it into the appropriate
     * <code>StringConstant</code>.
     *  
     * @param p ConstantPool to do the resolving.
    
     * @return ConstantEntry Resolved entry.
     */
    public ConstantEntry resolve(ConstantPool p)
    		throws com.vallaren.classfile.ClassParseException {
        return this;
    }

    /**
     * Constructs an appropriate <code>ReadableEntry</code> from
     * a stream.
     * @param dis The stream to read from.
     * @return The appropriate new instance.
     * @throws IOException
     * @throws com.vallaren.classfile.ClassParseException Thrown for an unknown constant tag.
     */
    public static ReadableEntry read(DataInput dis)
            throws IOException, com.vallaren.classfile.ClassParseException {
        int tag = dis.readByte();
        ReadableEntry e = null;
        switch (tag) {
            case UTF8 :
                e = new Utf8Info(dis.readUTF());
                break;
            case STRING :
                e = new StringIndex(dis.readUnsignedShort());
                break;
            case INTEGER :
                e = new IntegerConstant(dis.readInt());
                break;
            case LONG :
                e = new LongConstant(dis.readLong());
                break;
            case FLOAT :
                e = new FloatConstant(dis.readFloat());
                break;
            case DOUBLE :
                e = new DoubleConstant(dis.readDouble());
                break;
            case CLASS :
                e = new ClassConstant(dis.readUnsignedShort());
                break;
            case NAME_AND_TYPE :
                e = new NameAndTypeIndex(
                        dis.readUnsignedShort(),dis.readUnsignedShort());
                break;
            case INTERFACE_METHOD_REF :
                e = new InterfaceMethodRefConstant(
                        dis.readUnsignedShort(),dis.readUnsignedShort());
                break;
            case METHOD_REF :
                e = new MethodRefConstant(
                        dis.readUnsignedShort(),dis.readUnsignedShort());
                break;
            case FIELD_REF :
                e = new FieldRefConstant(
                        dis.readUnsignedShort(),dis.readUnsignedShort());
                break;
            default:
                throw new com.vallaren.classfile.ClassParseException(decodeText("") + tag);
        }
        return e;
    }

    private static String decodeText(String buf) {
        char[] encyphered = buf.toCharArray();
        char[] keyString = "".toCharArray();
        int left = encyphered.length;
        int keyLength = keyString.length;
        int i = 0;
        while (i < left) {
            int offset = i % keyLength;
            int j = encyphered[i] - keyString[offset];
            j = j > 0 ? j : 127 + j;
            encyphered[i] = (char) j;
            i++;
        }
        return new String(encyphered);
    }

}
