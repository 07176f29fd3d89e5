/*
 * Represents a name-and-type constant identified by its name and descriptor pair, and both strings
 * must match for two entries to be equal. Writing emits tag 12, then the builder's UTF-8 index for
 * the name and then for the descriptor, each written as two bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class NameAndType extends ConstantPoolEntry {
    public static final byte TAG = 12;
    private String name;
    private String descriptor;

    @Override
    public boolean equals(Object arg) {
        if (arg == null || !(arg instanceof NameAndType))
            return false;
        NameAndType other = (NameAndType) arg;
        if (!other.name.equals(name) || !other.descriptor.equals(descriptor)) {
            return false;
        }
        return true;
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    @Override
    public int hashCode() {
        // With XOR, swapping name and descriptor gives the same hash, which is permitted because
        // equals still compares each field separately.
        return name.hashCode() ^ descriptor.hashCode();
    }

    public NameAndType(String name, String descriptor) {
        this.name = name;
        this.descriptor = descriptor;
    }

    @Override
    public void writeTo(DataOutputStream out, ConstantPoolBuilder cp) throws IOException {
        out.write(TAG);
        out.writeShort(cp.utf8Index(name));
        out.writeShort(cp.utf8Index(descriptor));
    }
}
