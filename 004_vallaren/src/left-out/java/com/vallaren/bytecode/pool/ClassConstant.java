/*
 * Holds the pool index of a class name read from a class file, and ConstantPool.resolveEntries
 * calls resolve to replace it with a Utf8Constant carrying that name, so later lookups get the
 * text directly.
 */
package com.vallaren.bytecode.pool;

import com.vallaren.classfile.ClassFormatException;

public class ClassConstant extends Constant {
	public static final byte TAG = 7;
	/**
	 * Index into the pool of the entry that holds the class name's text.
	 */
	private int nameIndex;

		/**
		 * Returns the class name stored at the name index of the pool.
		 */
	public String getName(ConstantPool pool) throws ClassFormatException {
		// The cast turns a wrong entry kind into ClassFormatException, while an index past the end
		// of the pool still throws ArrayIndexOutOfBoundsException from getEntry.
		try {
			return ((TextConstant) pool.getEntry(nameIndex)).getValue();
		} catch (ClassCastException cce) {
			throw new ClassFormatException(decrypt(""));
		}
	}

	public ClassConstant(int nameIndex) {
		this.nameIndex = nameIndex;
	}    public PoolEntry resolve(ConstantPool sink) throws ClassFormatException {
        // During resolveEntries the pool still reads its unresolved array, so nameIndex must point
        // at a TextConstant as it was read.
        return new Utf8Constant(getName(sink));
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
