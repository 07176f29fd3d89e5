/*
 * String constant keyed by its text, so equal strings share one pool entry and addEntry can find
 * it from a fresh instance. When written, it emits the string tag and the index of the Utf8 entry
 * that putStringEntry put for the same text.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class StringConstant extends ConstantEntry {
    public static final byte TAG = ConstantTags.STRING;
    private String value;

    public boolean equals(Object other) {
        if (other != null && other instanceof StringConstant) {
            StringConstant smOther = (StringConstant) other;
            if (smOther.value.equals(this.value))
                return true;
        }
        return false;
    }

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }

    public int hashCode() {
        return value.hashCode();
    }

    public StringConstant(String value) {
        super();
        setValue(value);
    }

    /**
     * @param value
     *            The value to set.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool)
            throws IOException {
        dos.write(TAG);
        dos.writeShort(pool.addUtf8(value));
    }
}
