package com.vallaren.bytecode.classfile;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;

/** Something that enters its constants into a constant pool being built. */
public interface Resolvable
{
    void registerConstants(ConstantPoolBuilder pool);
}
