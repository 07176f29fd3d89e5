/*
 * Parses the constant pool from a DataInput in two passes. The constructor reads every raw entry,
 * then resolveEntries replaces each ReadableEntry with the object its resolve method builds from
 * the other slots. The typed getters then cast the resolved slot to the expected class and report
 * a mismatch as a ClassParseException that names the class actually found. Slot 0 is never filled.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.ConstantValue;

import java.io.DataInput;
import java.io.IOException;

/**
 * Represents a parsed constant pool.
 */
public class ConstantPool {

    private ConstantEntry[] entries;

    /**
     * Expects a resolved ClassInfo at the index and returns its name.
     */
    public String getUtf8(int index) throws ClassParseException {
        try {
            return ((ClassInfo) getEntry(index)).getName();
        } catch (ClassCastException e) {
            throw new ClassParseException(new StringBuffer(decrypt("")).append(getEntry(index).getClass().getName()).append(decrypt("")).toString());
        }
    }
    
    /**
     * There is no range check: an index at or past the pool size throws
     * ArrayIndexOutOfBoundsException, and unfilled slots give null.
     */
    ConstantEntry getEntry(int index) {
        return entries[index];
    }
    
    /**
     * Tests the entry against the five value types in turn and wraps the first match in a
     * ConstantValue; any other type ends in ClassParseException.
     */
    public ConstantValue getConstant(int index) throws ClassParseException {
        ConstantEntry entry;
        if ((entry = getEntry(index)) instanceof IntegerConstant)
            return new ConstantValue(((IntegerConstant) entry).getValue());
        if ((entry = getEntry(index)) instanceof LongConstant)
            return new ConstantValue(((LongConstant) entry).getValue());
        if ((entry = getEntry(index)) instanceof FloatConstant)
            return new ConstantValue(((FloatConstant) entry).getValue());
        if ((entry = getEntry(index)) instanceof DoubleConstant)
            return new ConstantValue(((DoubleConstant) entry).getValue());
        if ((entry = getEntry(index)) instanceof StringConstant)
            return new ConstantValue(((StringConstant) entry).getValue());
        throw new ClassParseException(new StringBuffer(decrypt("")).append(entry.getClass().getName()).append(decrypt("")).toString());
    }
        
    public FieldRef getFieldRef(int index) throws ClassParseException {
        try {
            return (FieldRef) getEntry(index);
        } catch (ClassCastException e) {
            throw new ClassParseException(new StringBuffer(decrypt("")).append(getEntry(index).getClass().getName()).append(decrypt("")).toString());
        }
    }

    public InterfaceMethodRef getClassRef(int index) throws ClassParseException {
        try {
            return (InterfaceMethodRef) getEntry(index);
        } catch (ClassCastException e) {
            throw new ClassParseException(new StringBuffer(decrypt("")).append(getEntry(index).getClass().getName()).append(decrypt("")).toString());
        }
    }

    public MethodRef getMethodRef(int index) throws ClassParseException {
        try {
            return (MethodRef) getEntry(index);
        } catch (ClassCastException e) {
            throw new ClassParseException(new StringBuffer(decrypt("")).append(getEntry(index).getClass().getName()).append(decrypt("")).toString());
        }
    }

    public String getNameAndType(int index) throws ClassParseException {
        try {
            return ((Utf8Info) getEntry(index)).getValue();
        } catch (ClassCastException e) {
            throw new ClassParseException(new StringBuffer(decrypt("")).append(getEntry(index).getClass().getName()).append(decrypt("")).toString());
        }
    }

    /**
     * Results go to a new array, and entries is swapped only after the loop, so every resolve call
     * still sees the raw entries. MemberRefConstant, for example, casts its class slot to
     * ClassConstant, which would fail if that slot had already been replaced by a ClassInfo.
     */
    private void resolveEntries() throws ClassParseException {
        int count = entries.length;
        ConstantEntry newentries[] = new ConstantEntry[count];
        for (int i = 1; i < count; i++) {
            if (entries[i] instanceof ReadableEntry)
                newentries[i] = ((ReadableEntry) entries[i]).resolve(this);
            else
                newentries[i] = entries[i];
        }
        entries = newentries;
    }

    public ConstantPool(DataInput din) throws IOException, ClassParseException {
        int i;
        // The stored count is one more than the number of usable slots, so the loop fills indexes
        // 1 to count - 1.
        entries = new ConstantEntry[i = din.readUnsignedShort()];
        for (int j = 1; j < i; j++) {
            // Example: with count 5 and a long at index 1, index 2 stays null and reading resumes
            // at index 3.
            entries[j] = ReadableEntry.read(din);
            // long and double constants take up two slots
            if ((entries[j] instanceof LongConstant) || (entries[j] instanceof DoubleConstant))
                j++;
        } 
        resolveEntries();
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
