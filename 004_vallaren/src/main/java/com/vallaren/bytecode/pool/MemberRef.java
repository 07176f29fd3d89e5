package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/** A field reference (CONSTANT_Fieldref). */
public class MemberRef extends MemberRefConstant {
    public static final byte TAG = 9;

    public boolean equals(Object other) {
        return other != null && other instanceof MemberRef && super.equals(other);
    }

    public MemberRef(String className, String name, String descriptor) {
        super(className, name, descriptor);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        out.write(TAG);
        super.write(out, pool);
    }
}
