package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/** An interface method reference (CONSTANT_InterfaceMethodref). */
public class InterfaceMethodRef extends MemberRefConstant {
    public static final byte TAG = 11;

    public boolean equals(Object other) {
        return other != null && other instanceof InterfaceMethodRef && super.equals(other);
    }

    public InterfaceMethodRef(String className, String name, String descriptor) {
        super(className, name, descriptor);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        out.write(TAG);
        super.write(out, pool);
    }
}
