/*
 * Method reference constant that is equal only to another MethodRef with matching class, name and
 * descriptor, so it never merges with a FieldRef or InterfaceMethodRef; it writes its tag and then
 * the two indices.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class MethodRef extends MemberRef {
    public static final byte TAG = ConstantTags.METHOD_REF;

    public boolean equals(Object other) {
        if (other != null && other instanceof MethodRef) {
        	MethodRef smOther = (MethodRef) other;
            return super.equals(smOther);
        }
        return false;
    }

    public MethodRef(String className, String memberName, String descriptor) {
        super(className, memberName, descriptor);
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool)
            throws IOException {
            dos.write(TAG);
            super.write(dos, pool);
    }
    
    
}
