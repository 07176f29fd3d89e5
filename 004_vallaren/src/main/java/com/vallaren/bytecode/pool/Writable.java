package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A pool constant that writes its own tag and value, needing no other entry.
 */
public interface Writable {

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException;
}
