/*
 * Holds a text constant read straight from the stream, with equality and hash taken from the text.
 * Writing emits tag 1, then writeUTF's modified UTF-8 form: a two-byte length followed by the
 * bytes. Text longer than 65535 encoded bytes makes writeUTF throw.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class Utf8Entry extends ConstantEntry {
    public static byte TAG = 1;
    String value;

    @Override
    public boolean equals(Object arg) {
        if (arg == null || !(arg instanceof Utf8Entry))
            return false;
        Utf8Entry other = (Utf8Entry) arg;
        if (!other.value.equals(value))
            return false;
        return true;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    public Utf8Entry(String value) {
        this.value = value;
    }

    @Override
    public void writeTo(DataOutputStream out, ConstantPoolBuilder cp) throws IOException {
        out.write(TAG);
        out.writeUTF(value);
    }
}
