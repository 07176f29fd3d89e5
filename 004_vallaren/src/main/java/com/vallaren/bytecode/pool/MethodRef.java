package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/** A method reference (CONSTANT_Methodref). */
public class MethodRef extends MemberRefConstant {
    public static final byte TAG = 10;

    public boolean equals(Object other) {
        return other != null && other instanceof MethodRef && super.equals(other);
    }

    public MethodRef(String className, String name, String descriptor) {
        super(className, name, descriptor);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        out.write(TAG);
        super.write(out, pool);
    }
}
