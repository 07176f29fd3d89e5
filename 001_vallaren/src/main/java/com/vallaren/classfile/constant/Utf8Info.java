/*
 * UTF-8 text entry, equal and hashed by its value, serving both the builder and entries read from
 * a stream.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class Utf8Info extends ReadableEntry {
    public static byte TAG = ConstantTags.UTF8;
    String value;

    public boolean equals(Object smOther) {
        if (smOther != null && smOther instanceof Utf8Info) {
        	Utf8Info other = (Utf8Info) smOther;
            return other.value.equals(value);
        }
        return false;
    }

    public String getValue() {
        return value;
    }

    public int hashCode() {
        return value.hashCode();
    }

    public Utf8Info(String value) {
        this.value = value;
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool)
            throws IOException {
        dos.write(TAG);
        // writeUTF emits a two-byte length then modified UTF-8, and throws UTFDataFormatException
        // when the encoding exceeds 65535 bytes.
        dos.writeUTF(value);
    }
}
