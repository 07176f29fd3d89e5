/*
 * Interface method reference constant that is equal only to another InterfaceMethodRef with the
 * same class, name and descriptor, so it stays apart from a MethodRef of the same triple; it
 * writes its tag, then the class and name-and-type indices.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class InterfaceMethodRef extends MemberRef {
    public static final byte TAG = ConstantTags.INTERFACE_METHOD_REF;

    public boolean equals(Object other) {
        if (other != null && other instanceof InterfaceMethodRef) {
        	InterfaceMethodRef smOther = (InterfaceMethodRef) other;
            return super.equals(smOther);
        }
        return false;
    }

    public InterfaceMethodRef(String className, String memberName,
            String descriptor) {
        super(className, memberName, descriptor);
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool)
            throws IOException {
        dos.write(TAG);
        super.write(dos, pool);
    }
}
