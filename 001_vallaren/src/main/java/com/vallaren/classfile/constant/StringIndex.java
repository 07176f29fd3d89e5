/*
 * String constant as read from a class file, holding only the index of its Utf8 text; resolve
 * swaps it for a StringConstant carrying that text.
 */
package com.vallaren.classfile.constant;

public class StringIndex extends ReadableEntry {
    public static final byte TAG = ConstantTags.STRING;
    private int index;
    
    public StringIndex(int index) {
        super();
        this.index = index;
    }
    
    public ConstantEntry resolve(ConstantPool pool) throws com.vallaren.classfile.ClassParseException {
        Utf8Info smThis = null;
        try {
            // A non-Utf8 entry at this index makes the cast fail, which becomes a
            // ClassParseException.
            smThis = (Utf8Info) pool.getEntry(index);
        }
        catch (ClassCastException cce) {
            throw new com.vallaren.classfile.ClassParseException("");
        }
        return new StringConstant(smThis.getValue());
    }
}
