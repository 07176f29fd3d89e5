/*
 * Identifies a member by its class name, member name and descriptor strings, and
 * ConstantPoolBuilder uses these objects as map keys. write emits the pool indices of the class
 * name and of the matching name-and-type entry, which putMemberRef must record and assignIndices
 * must number first.
 */
package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A pool entry that refers to a class member by class name, member name and descriptor.
 */
public abstract class MemberRefConstant extends PoolEntry {
    private String className;
    private String name;
    private String descriptor;

    public boolean equals(Object obj) {
        // Equality ignores the concrete subclass; a null string in obj throws
        // NullPointerException.
        if (obj != null && obj instanceof MemberRefConstant) {
            MemberRefConstant mr = (MemberRefConstant) obj;
            return mr.className.equals(className) &&
                    mr.name.equals(name) &&
                    mr.descriptor.equals(descriptor);
        } else
            return false;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    /**
     * For use in hashing by class <code>ConstantPoolBuilder</code>
     */
    public int hashCode() {
        // XOR of the three string hashes, so objects that are equal always get the same hash.
        return className.hashCode() ^ name.hashCode() ^ descriptor.hashCode();
    }

    public MemberRefConstant(String className, String name, String descriptor) {
        setClassName(className);
        setName(name);
        setDescriptor(descriptor);
    }

    /**
     * Changing any string after the entry is recorded in ConstantPoolBuilder changes its hash, and
     * the map may then fail to find it.
     */
    public void setClassName(String s) {
        className = s;
    }

    public void setName(String s) {
        name = s;
    }

    public void setDescriptor(String s) {
        descriptor = s;
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException {
        // indexOf throws UnsupportedTagException if these entries were not recorded through
        // putMemberRef.
        out.writeShort(pool.indexOf(new Utf8Constant(className)));
        out.writeShort(pool.indexOf(new NameAndTypeEntry(name, descriptor)));
    }
}
