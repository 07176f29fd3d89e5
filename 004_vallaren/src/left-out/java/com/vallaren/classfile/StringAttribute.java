/*
 * Wraps one string as an attribute body that is a single 16-bit constant-pool index. read resolves
 * that index to a UTF8 constant. registerStrings puts the value into the pool builder before write
 * looks up its index with addString.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StringAttribute extends Attribute implements Named
{
    public static final String
            emptyKey = "";

    private String
            value;

    
    public String getTypeName()
    {
        return decode("");
    }

    public String getValue()
    {
        return value;
    }

    /**
     * The no-argument constructor lets AttributeReader create an empty instance by reflection;
     * read then fills value.
     */
    StringAttribute()
    {
    }

    
    public StringAttribute(String value)
    {
        setValue(value);
    }

    // Overridden from Attribute.
    public void registerStrings(ConstantPoolBuilder constantPoolBuilder)
    {
        super.registerStrings(constantPoolBuilder);

        // Registers the value before write asks for its index, so both use the same pool entry.
        constantPoolBuilder.putString(value);
    }

    // Implementations for Attribute.
    protected void read(AttributeReader attributeReader,
                        int length,
                        DataInputStream dataInputStream,
                        ConstantPool constantPool)
            throws ClassFormatException,
                   IOException
    {
        // The index is read as a signed short; getUtf8 resolves it.
        setValue(constantPool.getUtf8(dataInputStream.readShort()));
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void write(DataOutputStream dataOutputStream,
                      ConstantPoolBuilder constantPoolBuilder)
            throws IOException
    {
        // Writes only the 16-bit index; the string itself lives in the constant pool.
        dataOutputStream.writeShort(constantPoolBuilder.addString(value));
    }

    /**
     * Subtracts the key character at i modulo key length from each character and adds 127 to any
     * result at or below zero.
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
