/*
 * Keeps the body of an attribute with an unrecognised name as an unparsed byte array, along with
 * that name. read and readBody both fill the array with exactly length bytes, and write and
 * writeBody emit it unchanged, so the body passes through without being interpreted.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.instruction.OffsetResolver;
import com.vallaren.bytecode.classfile.instruction.OffsetTable;
import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RawAttribute extends com.vallaren.bytecode.instruction.NamedAttribute
{
    private static final boolean debug = false;

    /**
     * Set once in the constructor from the name found in the stream, and returned as-is by
     * getTypeName.
     */
    private String
            typeName;

    /**
     * Null until read or readBody runs, which write and writeBody rely on.
     */
    private byte[]
            data;

    public String getTypeName()
    {
        return typeName;
    }

    /**
     * Package-private; AttributeReader calls it for any name not in its registry.
     */
    RawAttribute(String typeName)
    {
        this.typeName = typeName;
    }

    // Overridden from Attribute.
    public void registerStrings(ConstantPoolBuilder constantPoolBuilder)
    {
        super.registerStrings(constantPoolBuilder);
    }

    // Implementations for Attribute: the content is kept as it is.
    public void read(AttributeReader attributeReader,
                     int length,
                     DataInputStream dataInputStream,
                     ConstantPool constantPool)
            throws ClassFormatException,
                   IOException
    {
        // InputStream.read may return fewer bytes than asked for, so the loop repeats until length
        // bytes are in data. With length 10 and a first read of 6, the second read asks for the
        // remaining 4 at offset 6.
        long bytesRead = 0;
        data = new byte[length];

        while (bytesRead < length)
        {
            long bytesSkipped = dataInputStream.read(data, (int) bytesRead, (int) (length - bytesRead));
            // A return of -1 (end of stream) or 0 means the body is shorter than its declared
            // length, which is reported as ClassFormatException.
            if (bytesSkipped <= 0)
            {
                throw new ClassFormatException(decode(""));
            }

            bytesRead += bytesSkipped;
        }
    }

    /**
     * Same byte-copy loop as read; the offset table is not used because the raw body is never
     * interpreted.
     */
    public void readBody(AttributeReader attributeReader,
                         int length,
                         DataInputStream dataInputStream,
                         ConstantPool constantPool,
                         OffsetTable offsetTable)
            throws ClassFormatException,
                   IOException
    {
        long bytesRead = 0;
        data = new byte[length];

        while (bytesRead < length)
        {
            long bytesSkipped = dataInputStream.read(data, (int) bytesRead, (int) (length - bytesRead));
            if (bytesSkipped <= 0)
            {
                throw new ClassFormatException(decode(""));
            }

            bytesRead += bytesSkipped;
        }
    }

    /**
     * Writes exactly the bytes that were read, in the same order.
     */
    public void write(DataOutputStream dataOutputStream,
                      ConstantPoolBuilder constantPoolBuilder)
            throws IOException
    {
        dataOutputStream.write(data);
    }

    public void writeBody(DataOutputStream dataOutputStream,
                          ConstantPoolBuilder constantPoolBuilder,
                          OffsetResolver offsetResolver)
            throws IOException
    {
        dataOutputStream.write(data);
    }

    /**
     * Each character minus the key character at i modulo key length; results of zero or less get
     * 127 added.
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
