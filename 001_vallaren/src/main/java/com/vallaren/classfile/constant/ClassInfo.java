/*
 * Represents a class reference in the constant pool, compared and hashed by its name alone, so the
 * builder's table keeps one entry per class name. When written, it emits the class tag followed by
 * the pool index of the UTF-8 entry that holds the name.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class ClassInfo extends ConstantEntry {
    private static final boolean debugFlag = false;

    public static final byte TAG = ConstantTags.CLASS;

    private String name;

    public boolean equals(Object other) {
        if (other != null && other instanceof ClassInfo) {
        	ClassInfo smOther = (ClassInfo) other;
            if (smOther.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    public int hashCode() {
        return name.hashCode();
    }

    public ClassInfo(String name) {
        super();
        setName(name);
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool)
            throws IOException {
        dos.write(TAG);
        // addUtf8 only looks up an existing entry; putClassEntry in the builder puts the name's
        // Utf8Info next to the class, so this lookup can succeed.
        dos.writeShort(pool.addUtf8(name));
    }
}
