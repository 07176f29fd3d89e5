package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/** A class entry (CONSTANT_Class) holding the class name; its text is a TextConstant. */
public class Utf8Constant extends PoolEntry {
    public static final byte TAG = 7;

    private String value;

    public boolean equals(Object other) {
        return other != null && other instanceof Utf8Constant && ((Utf8Constant) other).value.equals(value);
    }

    public String getValue() {
        return value;
    }

    public int hashCode() {
        return value.hashCode();
    }

    public Utf8Constant(String value) {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        out.write(TAG);
        out.writeShort(pool.indexOf(new TextConstant(value)));
    }
}
