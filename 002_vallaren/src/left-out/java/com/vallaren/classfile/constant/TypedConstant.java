/*
 * Reads one constant pool entry from a class file stream and serves as the base of the numeric and
 * Utf8 entries. read takes the tag byte and then the big-endian fields that follow it: value tags
 * produce this package's numeric and Utf8 constants, while reference tags produce objects built
 * from the unsigned 16-bit indices they carry. resolve takes a ConstantPool and here returns the
 * entry unchanged.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class TypedConstant extends Constant
    implements ConstantTags
{
    public static TypedConstant read(DataInput in)
        throws IOException, FormatException
    {
        TypedConstant constant = null;
        byte tag = in.readByte();
        switch(tag)
        {
        // Class and string entries carry one index; the field, method, interface method and
        // name-and-type cases read two, in stream order.
        case 7: // '\007'
            constant = new ClassInfo(in.readUnsignedShort());
            break;
        case 9: // '\t'
            constant = new FieldRef(in.readUnsignedShort(), in.readUnsignedShort());
            break;
        case 10: // '\n'
            constant = new MethodRef(in.readUnsignedShort(), in.readUnsignedShort());
            break;
        case 8: // '\b'
            constant = new StringRef(in.readUnsignedShort());
            break;
        case 3: // '\003'
            constant = new IntegerConstant(in.readInt());
            break;
        case 4: // '\004'
            constant = new FloatConstant(in.readFloat());
            break;
        case 6: // '\006'
            constant = new DoubleConstant(in.readDouble());
            break;
        case 5: // '\005'
            constant = new LongConstant(in.readLong());
            break;
        case 1: // '\001'
            // readUTF consumes a two-byte length and then that many bytes of modified UTF-8, the
            // layout of a Utf8 entry.
            constant = new Utf8Constant(in.readUTF());
            break;
        case 12: // '\f'
            constant = new NameAndType(in.readUnsignedShort(), in.readUnsignedShort());
            break;
        case 11: // '\013'
            constant = new InterfaceMethodRef(in.readUnsignedShort(), in.readUnsignedShort());
            break;
        default:
            // Any tag other than 1 or 3 to 12 ends reading with the tag value appended to the
            // message.
            throw new FormatException((new StringBuilder(decode(""))).append(tag).toString());
        }
        return constant;
    }

    public Constant resolve(ConstantPool pool)
        throws FormatException
    {
        // Entries built here already hold their value, so the base version returns itself.
        return this;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
    }

    // Decodes an encoded string literal
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        // Same arithmetic as ConstantPool2.decode: the key character is subtracted, wrapping by
        // 127 at or below zero.
        for(int i = 0; i < length; i++)
        {
            int keyIndex = i % keyLength;
            int c = chars[i] - key[keyIndex];
            if(c <= 0)
                c += 127;
            chars[i] = (char)c;
        }
        return new String(chars);
    }
}
