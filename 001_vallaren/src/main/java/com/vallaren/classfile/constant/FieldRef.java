/*
 * Field reference constant that is equal only to another FieldRef with the same class, name and
 * descriptor, so it never merges with a MethodRef of the same triple; it writes its tag before the
 * shared index pair.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class FieldRef extends MemberRef {
    public static final byte TAG = ConstantTags.FIELD_REF;

    public boolean equals(Object other) {
        if (other != null && other instanceof FieldRef) {
            FieldRef smOther = (FieldRef) other;
            return super.equals(smOther);
        }
        return false;
    }

    public FieldRef(String className, String memberName, String descriptor) {
        super(className, memberName, descriptor);
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool) throws IOException {
        dos.write(TAG);
        super.write(dos, pool);
    }
}
