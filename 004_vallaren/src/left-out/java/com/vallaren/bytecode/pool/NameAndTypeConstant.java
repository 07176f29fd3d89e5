/*
 * Holds two raw pool indexes read from a class file and looks up the name and descriptor texts
 * whenever asked, in whichever ConstantPool is passed; RefConstant.getName and getDescriptor
 * delegate here after finding their name-and-type entry.
 */
package com.vallaren.bytecode.pool;

import com.vallaren.classfile.ClassFormatException;

/**
 * Constant that holds the pool indexes of a member name and its descriptor.
 */
public class NameAndTypeConstant extends Constant   {
    /**
     * Pool tag 12, CONSTANT_NameAndType; unlike the other tags it is neither public nor final.
     */
    protected static byte TAG = 12;

    private int nameIndex;
    private int descriptorIndex;

    /** Get the field name */
    public String getName(ConstantPool pool) throws ClassFormatException {
        // Both getters cast the entry to TextConstant, turning a wrong entry kind into
        // ClassFormatException; an index past the end of the pool still throws
        // ArrayIndexOutOfBoundsException.
        try {
            return ((TextConstant) pool.getEntry(nameIndex)).getValue();
        } catch (ClassCastException cce) {
            throw new ClassFormatException(decrypt(""));
        }
    }

    /** Get the field type */
    public String getDescriptor(ConstantPool pool) throws ClassFormatException {
        try {
            return ((TextConstant) pool.getEntry(descriptorIndex)).getValue();
        } catch (ClassCastException cce) {
            throw new ClassFormatException(decrypt(""));
        }
    }

    /**
     * The indexes are stored without checks and are first tested when a getter reads them.
     */
    public NameAndTypeConstant(int nameIndex, int descriptorIndex) {
        this.nameIndex = nameIndex;
        this.descriptorIndex = descriptorIndex;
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
