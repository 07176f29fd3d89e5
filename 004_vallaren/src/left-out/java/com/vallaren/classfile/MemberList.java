/*
 * Stores an ordered list of MemberInfo records as an attribute body. read takes an unsigned 16-bit
 * count, then for each member four 16-bit values: name index, descriptor index, signature index
 * and type value. A zero descriptor or signature index means the field is absent and is kept as
 * null. write emits the same layout, turning null back into 0, and registerStrings adds the needed
 * constants to the pool builder beforehand.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MemberList extends Attribute implements Named
{
    private static final boolean debug = false;

    public static final String
            emptyKey = "";

    /**
     * Holds MemberInfo objects in insertion order, which is the order they are read and written.
     */
    private Vector
            members = new Vector();

    public MemberList()
    {
    }

    public void add(MemberInfo member)
    {
        members.addElement(member);
    }

    /**
     * Returns a new array, so later add or remove calls do not change arrays already returned.
     */
    public MemberInfo[] toArray()
    {
        MemberInfo[] array = new MemberInfo[members.size()];
        members.copyInto(array);

        return array;
    }

    public String getTypeName()
    {
        return decode("");
    }

    // Overridden from Attribute.
    public void registerStrings(ConstantPoolBuilder constantPoolBuilder)
    {
        // Must put every string that write later adds, so the pool builder already holds them when
        // indexes are written.
        super.registerStrings(constantPoolBuilder);

        for (int index = 0; index < members.size(); index++)
        {
            MemberInfo member = (MemberInfo) members.elementAt(index);

            // The name is always registered; a null name is passed to putUtf8 as is.
            constantPoolBuilder.putUtf8(member.getName());

            if (member.getDescriptor() != null)
                constantPoolBuilder.putUtf8(member.getDescriptor());

            if (member.getSignature() != null)
                constantPoolBuilder.putString(member.getSignature());
        }
    }

    // Implementations for Attribute.
    protected void read(AttributeReader attributeReader,
                        int length,
                        DataInputStream dataInputStream,
                        ConstantPool constantPool)
            throws ClassFormatException,
                   IOException
    {
        // Entries are read back to back with no use of length; a count of 0 reads nothing more.
        int count = dataInputStream.readUnsignedShort();
        for (int index = 0; index < count; index++)
        {
            short nameIndex = dataInputStream.readShort();
            short descriptorIndex = dataInputStream.readShort();
            short signatureIndex = dataInputStream.readShort();

            // Descriptor index 0 becomes null; for example indexes (5, 0, 9) give a member with a
            // descriptor of null and a signature resolved from entry 9.
            add(new MemberInfo(constantPool.getString(nameIndex),
                               descriptorIndex == 0 ?
                                   null : constantPool.getString(descriptorIndex),
                               signatureIndex == 0 ?
                                   null : constantPool.getUtf8(signatureIndex),
                               new MemberType(dataInputStream.readShort())));
        }
    }

    /**
     * Vector.removeElement drops only the first element equal to member; since equals is not
     * overridden in MemberInfo's shown code, that means the same object.
     */
    public void remove(MemberInfo member)
    {
        members.removeElement(member);
    }

    /**
     * Mirrors read: the count first, then four shorts for each member. writeShort keeps only the
     * low 16 bits of each value.
     */
    protected void write(DataOutputStream dataOutputStream,
                         ConstantPoolBuilder constantPoolBuilder)
            throws IOException
    {
        dataOutputStream.writeShort(members.size());

        for (int index = 0; index < members.size(); index++)
        {
            MemberInfo member = (MemberInfo) members.elementAt(index);

            dataOutputStream.writeShort(constantPoolBuilder.addUtf8(member.getName()));

            dataOutputStream.writeShort(member.getDescriptor() == null ?
                                            0 : constantPoolBuilder.addUtf8(member.getDescriptor()));

            dataOutputStream.writeShort(member.getSignature() == null ?
                                            0 : constantPoolBuilder.addString(member.getSignature()));

            dataOutputStream.writeShort(member.getType().getValue());
        }
    }

    /**
     * Each output character is the input character minus the key character at i modulo key length,
     * plus 127 when that is zero or below.
     */
    private static String decode(String s){char[] encodedKey = s.toCharArray();

char[] key = "".toCharArray();
       int length = encodedKey.length;
       int keyLength = key.length;
       for (int i = 0; i < length; i++)
       {
           int keyIndex = i % keyLength;
           int value = encodedKey[i] - key[keyIndex];
           if (value <= 0) value += 127;
           encodedKey[i] = (char) value;
       }

       return new String(encodedKey);}
}
