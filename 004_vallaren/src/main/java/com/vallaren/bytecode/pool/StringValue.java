package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/** A string literal entry (CONSTANT_String); its text is a TextConstant. */
public class StringValue extends PoolEntry {
    public static final byte TAG = 8;

    private String value;

    public boolean equals(Object other) {
        return other != null && other instanceof StringValue && ((StringValue) other).value.equals(value);
    }

    public String getValue() {
        return value;
    }

    public int hashCode() {
        return value.hashCode();
    }

    public StringValue(String value) {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        out.write(TAG);
        out.writeShort(pool.indexOf(new TextConstant(value)));
    }
}
