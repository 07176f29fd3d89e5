/*
 * Base type for pool entries; its writeTo writes nothing unless a subclass overrides it.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ConstantPoolEntry {
    public void writeTo(DataOutputStream out, ConstantPoolBuilder cp) throws IOException {

    }

}
