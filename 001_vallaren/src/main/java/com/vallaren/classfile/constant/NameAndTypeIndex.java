/*
 * Name-and-type entry as read from a class file, holding raw pool indices rather than strings.
 * Each resolve method fetches the entry at its index from the given pool and returns that Utf8
 * text.
 */
package com.vallaren.classfile.constant;

public class NameAndTypeIndex extends ReadableEntry {
    protected static byte TAG = ConstantTags.NAME_AND_TYPE;
    private int nameIndex, descriptorIndex;

    public NameAndTypeIndex(int nameIndex, int descriptorIndex) {
        super();
        this.nameIndex = nameIndex;
        this.descriptorIndex = descriptorIndex;
    }

    public String resolveName(ConstantPool pool)
            throws com.vallaren.classfile.ClassParseException {
        String name;
        try {
            // The entry at this index must be a Utf8Info; any other entry type turns the cast
            // failure into a ClassParseException.
            name = ((Utf8Info) pool.getEntry(nameIndex)).getValue();
        } catch (ClassCastException cce) {
            throw new com.vallaren.classfile.ClassParseException(decodeText(""));
        }
        return name;
    }

    public String resolveDescriptor(ConstantPool pool)
            throws com.vallaren.classfile.ClassParseException {
        String descriptor;
        try {
            // Same rule as for the name: a non-Utf8 entry at descriptorIndex raises
            // ClassParseException instead of ClassCastException.
            descriptor = ((Utf8Info) pool.getEntry(descriptorIndex)).getValue();
        } catch (ClassCastException cce) {
            throw new com.vallaren.classfile.ClassParseException(decodeText(""));
        }
        return descriptor;
    }
    
    /**
     * Subtracts from each char the key char at its position modulo the key length, adding 127 when
     * the difference is zero or negative; for example, 98 minus 99 gives -1, which becomes 126.
     */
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
