/*
 * Represents a string constant identified by its text, so equal text gives equal entries and equal
 * hash codes. Writing emits tag 8, then the builder's UTF-8 index for the text, written as two
 * bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class StringRef extends ConstantPoolEntry {
    public static final byte TAG = 8;
    private String value;

    @Override
    public boolean equals(Object arg) {
        if (arg == null || !(arg instanceof StringRef))
            return false;
        StringRef other = (StringRef) arg;
        if (!other.value.equals(value))
            return false;
        return true;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    public StringRef(String value) {
        setValue(value);
    }

    /**
     * Changing the value changes hashCode, so do not call this while the entry sits in a hashed
     * collection.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeTo(DataOutputStream out, ConstantPoolBuilder cp) throws IOException {
        out.write(TAG);
        out.writeShort(cp.utf8Index(value));
    }
}
