/*
 * Raw class constant (tag 7) that holds only the pool index of its name. resolveName reads the
 * Utf8Info at that index and turns an entry of any other type into a ClassParseException. resolve
 * wraps the name in a ClassInfo, which ConstantPool.resolveEntries puts in this entry's slot.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;

public class ClassConstant extends ReadableEntry {
    
    public static final byte TAG = 7;

    private int nameIndex;

    public String resolveName(ConstantPool pool) throws ClassParseException {
        try {
            return ((Utf8Info) pool.getEntry(nameIndex)).getValue();
        } catch (ClassCastException cce) {
            throw new ClassParseException(decrypt(""));
        }
    }
    
    /**
     * Each call builds a new ClassInfo; the name lookup runs against the pool's current entries.
     */
    public ConstantEntry resolve(ConstantPool pool) throws ClassParseException {
        return new ClassInfo(resolveName(pool));
    }
    
    public ClassConstant(int index) {
        nameIndex = index;
    }
    
    private static String decrypt(String subject) {
        // Subtracts the key characters from the input, wrapping non-positive results by adding 127
        char[] encrypted = subject.toCharArray();
        char[] subtractionKey = "".toCharArray();
        int length = encrypted.length;
        int keyLength = subtractionKey.length;
        
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int decryptedValue = (int)encrypted[i] - (int)subtractionKey[keyIndex];
            if (decryptedValue <= 0) {
                decryptedValue += 127;
            }
            encrypted[i] = (char)decryptedValue;
        }
        
        return new String(encrypted);
    }

}
