/*
 * Pairs a member name with its descriptor as one pool entry, equal when both strings match, and
 * written as the tag byte followed by the Utf8 indices of the name and then the descriptor, both
 * registered by ConstantPool2.putNameAndType.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class NameAndTypeConstant extends Constant
{
    private String name;
    public static final byte tag = ConstantTags.TAG_NAME_AND_TYPE;
    private String descriptor;

    public boolean equals(Object object)
    {
        if (object == null || !(object instanceof NameAndTypeConstant))
            return false;
        NameAndTypeConstant other = (NameAndTypeConstant) object;
        return (other.name.equals(name) && other.descriptor.equals(descriptor));
    }

    public String getName()
    {
        return name;
    }

    public String getDescriptor()
    {
        return descriptor;
    }

    public int hashCode()
    {
        // XOR of both hashes, so swapping name and descriptor gives the same hash while equals
        // still tells the two apart.
        return name.hashCode() ^ descriptor.hashCode();
    }

    public NameAndTypeConstant(String name, String descriptor)
    {
        this.name = name;
        this.descriptor = descriptor;
    }

    public void write(DataOutputStream out, ConstantPool2 pool)
        throws IOException
    {
        out.write(tag);
        out.writeShort(pool.addUtf8(name));
        out.writeShort(pool.addUtf8(descriptor));
    }
}
