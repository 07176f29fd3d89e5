/*
 * Holds a member name and descriptor pair, compared and hashed by both strings so that references
 * sharing them share one entry. When written, it emits the tag followed by the indices of the two
 * Utf8 entries, which putNameAndTypeEntry puts beforehand.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class NameAndType extends ConstantEntry {
    public static final byte TAG = ConstantTags.NAME_AND_TYPE;

    private String name, descriptor;

    public NameAndType(String name, String descriptor) {
        super();
        this.name = name;
        this.descriptor = descriptor;
    }

    public boolean equals(Object other) {
        if (other != null && other instanceof NameAndType) {
        	NameAndType smOther = (NameAndType) other;
            return smOther.name.equals(name) && smOther.descriptor.equals(descriptor);
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public int hashCode() {
        return name.hashCode() ^ descriptor.hashCode();
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool)
            throws IOException {
        dos.write(TAG);
        dos.writeShort(pool.addUtf8(name));
        dos.writeShort(pool.addUtf8(descriptor));
    }
}
