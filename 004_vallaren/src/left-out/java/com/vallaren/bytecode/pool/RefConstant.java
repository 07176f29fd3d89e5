package com.vallaren.bytecode.pool;

import com.vallaren.classfile.ClassFormatException;

/**
 * A <code>Constant</code> that refers to a class entry and a name-and-type entry in the constant pool.
 */
public abstract class RefConstant extends Constant {
    int classIndex;
    int nameAndTypeIndex;

    /** Get the class name held as a member of this class */
    public String getClassName(ConstantPool pool) throws ClassFormatException {
        try {
            return ((ClassConstant) pool.getEntry(classIndex)).getName(pool);
        } catch (ClassCastException cce) {
            throw new ClassFormatException(decrypt(""));
        }
    }

    /** Get the member name */
    public String getName(ConstantPool pool) throws ClassFormatException {
        try {
            return ((NameAndTypeConstant) pool.getEntry(nameAndTypeIndex)).getName(pool);
        } catch (ClassCastException cce) {
            throw new ClassFormatException(decrypt(""));
        }
    }

    /** Get the member type (field or method) */
    public String getDescriptor(ConstantPool pool) throws ClassFormatException {
        try {
            return ((NameAndTypeConstant) pool.getEntry(nameAndTypeIndex)).getDescriptor(pool);
        } catch (ClassCastException cce) {
            throw new ClassFormatException(decrypt(""));
        }
    }

    public RefConstant(int classIndex, int nameAndTypeIndex) {
        this.classIndex = classIndex;
        this.nameAndTypeIndex = nameAndTypeIndex;
    }
    
    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i=0; i<length; i++) {

            /* Subtract the (i % key.len)th character of the key */
            int keyIndex = i%keyLength;
            int value = chars[i] - key[keyIndex];
            if (value <= 0)
                value += 127;
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
