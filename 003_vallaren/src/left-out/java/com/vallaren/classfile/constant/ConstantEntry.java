/*
 * Decodes one constant pool entry from a stream, where a one-byte tag chooses the entry kind and
 * how many values follow. Numeric and text tags keep their values directly. Class, string, member
 * and name-and-type tags keep raw two-byte pool indexes in unresolved entries. resolve returns the
 * entry unchanged, and writeTo writes nothing unless a subclass overrides it.
 */
package com.vallaren.classfile.constant;

import com.vallaren.o3.classfile.ClassFormatException;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ConstantEntry extends ConstantPoolEntry implements Attribute {
    /**
     * Reads exactly the bytes of the chosen kind, which leaves the stream at the next entry. A tag
     * outside the listed cases, such as 2 or 13, throws ClassFormatException with the tag
     * appended, and a truncated stream fails with IOException from the reads.
     */
    public static ConstantEntry read(DataInput in) throws IOException, ClassFormatException {
        byte tag = in.readByte();
        ConstantEntry result;
        switch (tag) {
            case 1:
                result = new Utf8Entry(in.readUTF());
                break;
            case 3:
                result = new IntegerEntry(in.readInt());
                break;
            case 4:
                result = new FloatEntry(in.readFloat());
                break;
            case 5:
                result = new LongEntry(in.readLong());
                break;
            case 6:
                result = new DoubleEntry(in.readDouble());
                break;
            case 7:
                result = new UnresolvedClassEntry(in.readUnsignedShort());
                break;
            case 8:
                result = new UnresolvedStringEntry(in.readUnsignedShort());
                break;
            case 9:
                // Tags 9 to 12 read two unsigned shorts, each from 0 to 65535, and pass them in
                // stream order as the constructor's two arguments, with no check against the pool
                // size here.
                result = new UnresolvedFieldRef(in.readUnsignedShort(), in.readUnsignedShort());
                break;
            case 10:
                result = new UnresolvedMethodRef(in.readUnsignedShort(), in.readUnsignedShort());
                break;
            case 11:
                result = new UnresolvedInterfaceMethodRef(in.readUnsignedShort(), in.readUnsignedShort());
                break;
            case 12:
                result = new UnresolvedNameAndType(in.readUnsignedShort(), in.readUnsignedShort());
                break;
            default:
                throw new ClassFormatException(unscramble("")
                        + tag);
        }
        return result;
    }

    @Override
    public ConstantPoolEntry resolve(ConstantPool cp) throws ClassFormatException {
        return this;
    }

    @Override
    public void writeTo(DataOutputStream out, ConstantPoolBuilder cp) throws IOException {
    }

    /**
     * Lowers each character by the key character at position i modulo the key length, and raises
     * any result at or below zero by 127.
     */
    private static String unscramble(String arg) {
        char[] key = "".toCharArray();
        char[] str = arg.toCharArray();
        int strLen = str.length;
        int keyLen = key.length;
        for (int i = 0; i < strLen; i++) {
            int j = i % keyLen;
            int v = str[i] - key[j];
            if (v <= 0)
                v += 127;
            str[i] = (char) v;
        }
        return new String(str);
    }
}
