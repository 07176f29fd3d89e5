/*
 * Shared base for field, method and interface method references, holding a class index and a
 * name-and-type index into the pool. Each getter casts the entry at its index to the expected raw
 * type and lets that entry resolve the string, so a wrong type becomes a ClassParseException. The
 * casts to ClassConstant and NameAndTypeIndex succeed only on unresolved entries, which is what
 * the pool holds while ConstantPool.resolveEntries runs.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;

public abstract class MemberRefConstant extends ReadableEntry {

    int classIndex;

    int nameAndTypeIndex;

    public String getClassName(ConstantPool pool) throws ClassParseException
    {
	    try {
	        return ((ClassConstant) pool.getEntry(classIndex)).resolveName(pool);
	    } catch (ClassCastException e) {
	        throw new ClassParseException(decrypt(""));
        }
    }

    public String getMemberName(ConstantPool pool) throws ClassParseException {
        try {
            return ((NameAndTypeIndex) pool.getEntry(nameAndTypeIndex)).resolveName(pool);
        } catch (ClassCastException cce) {
            throw new ClassParseException(decrypt(""));
        }
    }

    /**
     * Reads the same name-and-type entry as getMemberName, but asks it for the descriptor instead
     * of the name.
     */
    public String getDescriptor(ConstantPool pool) throws ClassParseException {
        try {
            return ((NameAndTypeIndex) pool.getEntry(nameAndTypeIndex)).resolveDescriptor(pool);
        } catch (ClassCastException cce) {
            throw new ClassParseException(decrypt(""));
        }
    }
    
    public MemberRefConstant(int classIndex, int nameAndTypeIndex) {
        this.classIndex = classIndex;
        this.nameAndTypeIndex = nameAndTypeIndex;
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
