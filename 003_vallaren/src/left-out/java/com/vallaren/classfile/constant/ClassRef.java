/*
 * Represents a class reference constant identified only by its name string, so equal names give
 * equal entries and equal hash codes. Writing emits tag 7, then the index that the builder's
 * utf8Index returns for the name, written as two bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class ClassRef extends ConstantPoolEntry {
    private static final boolean verbose = false;
    public static final byte TAG = 7;
    private String name;

    @Override
    public boolean equals(Object arg) {
        // The instanceof test also accepts subclasses, so a subclass instance with the same name
        // counts as equal.
        if (arg == null || !(arg instanceof ClassRef))
            return false;
        ClassRef other = (ClassRef) arg;
        if (!other.name.equals(name)) {
            return false;
        }
        return true;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public ClassRef(String name) {
        setName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeTo(DataOutputStream out, ConstantPoolBuilder cp) throws IOException {
        out.write(TAG);
        out.writeShort(cp.utf8Index(name));
    }
}
