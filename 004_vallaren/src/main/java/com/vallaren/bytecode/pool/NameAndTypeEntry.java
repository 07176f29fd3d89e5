package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/** A member name with its descriptor (CONSTANT_NameAndType); both texts are TextConstants. */
public class NameAndTypeEntry extends PoolEntry {
    public static final byte TAG = 12;

    private String name;
    private String descriptor;

    public boolean equals(Object other) {
        if (other == null || !(other instanceof NameAndTypeEntry))
            return false;
        NameAndTypeEntry that = (NameAndTypeEntry) other;
        return that.name.equals(name) && that.descriptor.equals(descriptor);
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public int hashCode() {
        return name.hashCode() ^ descriptor.hashCode();
    }

    public NameAndTypeEntry(String name, String descriptor) {
        this.name = name;
        this.descriptor = descriptor;
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        out.write(TAG);
        out.writeShort(pool.indexOf(new TextConstant(name)));
        out.writeShort(pool.indexOf(new TextConstant(descriptor)));
    }
}
