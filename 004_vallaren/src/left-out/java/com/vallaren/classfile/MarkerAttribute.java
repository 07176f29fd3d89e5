/*
 * Represents an attribute with no body of its own: read consumes no bytes from the stream and
 * write emits none. Only its type name, from getTypeName, tells it apart from other attributes.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class MarkerAttribute extends Attribute implements Named, ClassElement, AttributeOwner
{

    public static final String
            emptyKey = "";

    
    /**
     * The name is rebuilt by decode on every call rather than cached.
     */
    public String getTypeName()
    {
        return decode("");
    }

    // Implementations for Attribute.
    protected void read(AttributeReader attributeReader,
                        int length,
                        DataInputStream dataInputStream,
                        ConstantPool constantPool)
    {
    }

    /**
     * Emits no body bytes; anything written for this attribute around the body comes from the
     * caller.
     */
    protected void write(DataOutputStream dataOutputStream,
                         ConstantPoolBuilder constantPoolBuilder)
    {
    }

    /**
     * Subtracts the key character at position i modulo key length from each character, and adds
     * 127 to results at or below zero.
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
