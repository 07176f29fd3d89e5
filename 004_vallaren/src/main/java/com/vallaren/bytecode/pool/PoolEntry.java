package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An entry of a constant pool. Entries that go into a written class file
 * write themselves, tag first; the others write nothing.
 */
public abstract class PoolEntry {

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
    }
}
