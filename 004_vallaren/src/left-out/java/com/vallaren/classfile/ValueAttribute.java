/*
 * Holds a TaggedValue as an attribute body that is one 16-bit constant-pool index. The constructor
 * turns byte, char, short and boolean values into int values, so only int, long, float, double and
 * String tags are stored. registerStrings puts the value into the pool builder so that write can
 * get its index from addValue. read resolves an index back to a TaggedValue through the constant
 * pool.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ValueAttribute extends Attribute implements ClassElement, Valued
{
    private static final boolean debug = false;

    public static final String
            emptyKey = "";

    private String
            name;

    /**
     * After construction, the tag is never 3, 4, 5 or 10; read stores whatever getValue returns.
     */
    private TaggedValue
            value;

    public ValueAttribute()
    {
    }

    public String getTypeName()
    {
        return decode("");
    }

    public TaggedValue getValue()
    {
        return value;
    }

    /**
     * Example: TaggedValue(true), tag 10, becomes TaggedValue(1), tag 6; (byte) -3 becomes int -3.
     * Other tags keep the object passed in.
     */
    public ValueAttribute(TaggedValue value)
    {
        this.value = value;

        // byte, char, short and boolean values are kept as int values.
        switch (value.typeTag)
        {
            case 3:
                this.value = new TaggedValue((int) value.asByte());
                break;

            case 4:
                this.value = new TaggedValue(value.asChar());
                break;

            case 5:
                this.value = new TaggedValue((int) value.asShort());
                break;

            case 10:
                this.value = new TaggedValue(value.asBoolean() ? 1 : 0);
                break;

            default:
                break;
        }


    }

    // Overridden from Attribute.
    public void registerStrings(ConstantPoolBuilder constantPoolBuilder)
    {
        super.registerStrings(constantPoolBuilder);
        // Adds the normalised value, so the pool holds an int entry even for a boolean or char
        // argument.
        constantPoolBuilder.putValue(value);
    }

    // Implementations for Attribute.
    protected void read(AttributeReader attributeReader,
                        int length,
                        DataInputStream dataInputStream,
                        ConstantPool constantPool)
            throws ClassFormatException,
                   IOException
    {
        // Reads a signed short index and replaces value with the pool's TaggedValue; no
        // normalisation is done on this path.
        value = constantPool.getValue(dataInputStream.readShort());
    }

    public void write(DataOutputStream dataOutputStream,
                      ConstantPoolBuilder constantPoolBuilder)
            throws IOException
    {
        // Writes only the index that addValue returns for value.
        dataOutputStream.writeShort(constantPoolBuilder.addValue(value));
    }

    /**
     * Each character has the key character at i modulo key length subtracted, and 127 added if the
     * result is zero or below.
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
