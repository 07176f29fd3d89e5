package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/** A text entry (CONSTANT_Utf8): the characters other entries refer to. */
public class TextConstant extends Constant {
    public static final byte TAG = 1;

    private String value;

    public boolean equals(Object other) {
        return other != null && other instanceof TextConstant && ((TextConstant) other).value.equals(value);
    }

    public String getValue() {
        return value;
    }

    public int hashCode() {
        return value.hashCode();
    }

    public TextConstant(String value) {
        this.value = value;
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        out.write(TAG);
        out.writeUTF(value);
    }
}
