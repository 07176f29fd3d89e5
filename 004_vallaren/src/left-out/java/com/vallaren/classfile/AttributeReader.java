/*
 * Reads class-file attributes by looking up each attribute's type name in a registry of classes.
 * Each entry starts with an unsigned 16-bit index into the constant pool that names the attribute,
 * followed by a 32-bit length. A registered name gets a fresh instance of its class, created by
 * reflection, which then reads its own body. Any other name becomes a RawAttribute that keeps the
 * bytes unparsed. readEntries reads a 16-bit count and then that many entries in stream order. The
 * OffsetTable variants pass the table to NamedAttribute.readBody, so offsets inside the body can
 * be resolved.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.instruction.CodeAttribute;
import com.vallaren.bytecode.classfile.instruction.ConstantValueAttribute;
import com.vallaren.bytecode.classfile.instruction.OffsetTable;
import com.vallaren.bytecode.pool.ConstantPool;

import java.io.DataInputStream;
import java.io.IOException;

public class AttributeReader
{
    /**
     * Maps attribute type names to the Class objects that readEntry instantiates.
     */
    private com.vallaren.text.ActionMap classes = new com.vallaren.text.ActionMap();
    private static final boolean debug = false;

    /**
     * Shared reader whose registry is filled by the static block below; each new AttributeReader
     * starts with an empty registry.
     */
    public static AttributeReader
            instance = new AttributeReader();

    /**
     * Each registration creates one throwaway instance only to get its Class; that class must have
     * a no-argument constructor so newInstance can build it later.
     */
    static
    {
        instance.register(decode(""),
                          new CodeAttribute().getClass());
        instance.register(decode(""),
                          new ValueAttribute().getClass());
        instance.register(decode(""),
                          new ConstantValueAttribute().getClass());
        instance.register(decode(""),
                          new StringAttribute().getClass());

        instance.register(decode(""),
                          new com.vallaren.bytecode.instruction.LookupSwitchInstruction().getClass());
        instance.register(decode(""),
                          new com.vallaren.bytecode.classfile.instruction.ExceptionTable().getClass());

        instance.register(decode(""),
                          new NoOpAttribute().getClass());
        instance.register(decode(""),
                          new MarkerAttribute().getClass());

        instance.register(decode(""),
                          new MemberList().getClass());
    }

    
    /**
     * Consumes exactly one attribute entry: the name index and length here, and then the body,
     * which the chosen attribute reads.
     */
    Attribute readEntry(DataInputStream dataInputStream,
                        ConstantPool constantPool)
            throws ClassFormatException,
                   IOException
    {
        String name;
        // A ClassCastException raised while resolving the name is rethrown as
        // ClassFormatException, so callers only see format errors and IOException.
        try
        {
            name =
                    constantPool.getUtf8(dataInputStream.readUnsignedShort());
        }
        catch (ClassCastException error)
        {
            throw new ClassFormatException(decode(""));
        }



        // The length is read as a signed int and passed on unchanged; the attribute that reads the
        // body decides how many bytes it consumes.
        int length = dataInputStream.readInt();


        Attribute attribute = null;
        if (classes.contains(name))
            try
            {

                // newInstance runs the class's no-argument constructor, so every registered
                // instance starts empty until read fills it.
                attribute = (Attribute) ((Class) classes.get(name)).newInstance();
            }
            catch (Exception error){}
        else
        {
            // Unknown attribute types are kept as raw bytes.
            attribute = new RawAttribute(name);
        }

        attribute.read(this, length, dataInputStream, constantPool);
        return attribute;
    }

    /**
     * Same layout as readEntry above, but registered types are read through readBody with the
     * offset table. Every class registered under a name that reaches this path must extend
     * NamedAttribute, or the cast throws ClassCastException.
     */
    Attribute readEntry(DataInputStream dataInputStream,
                        ConstantPool constantPool,
                        OffsetTable offsetTable)
            throws ClassFormatException,
                   IOException
    {
        String name;
        try
        {
            name =
                    constantPool.getUtf8(dataInputStream.readUnsignedShort());
        }
        catch (ClassCastException error)
        {
            throw new ClassFormatException(decode(""));
        }



        int length = dataInputStream.readInt();



        Attribute attribute = null;
        if (classes.contains(name))
        {
            try{
                attribute = (Attribute) ((Class) classes.get(name)).newInstance();
            }
            catch (Exception error) {}
            ((com.vallaren.bytecode.instruction.NamedAttribute) attribute).readBody(this, length, dataInputStream, constantPool, offsetTable);
        }
        else
        {
            attribute = new RawAttribute(name);
            attribute.read(this, length, dataInputStream, constantPool);
        }

        return attribute;
    }

    /**
     * Adds or replaces the class used for attributes whose type name equals typeName.
     */
    public void register(String typeName,
                         Class attribute)
    {
        classes.put(typeName, attribute);
    }

    public AttributeList readEntries(DataInputStream dataInputStream,
                                     ConstantPool constantPool)
            throws IOException,
                   ClassFormatException
    {
        // The count is unsigned 16-bit, so 0 to 65535 entries; a count of 0 yields an empty list.
        int count = dataInputStream.readUnsignedShort();


        AttributeList attributes = new AttributeList();

        for (int index = 0; index < count; index++)
            attributes.add(readEntry(dataInputStream, constantPool));

        return attributes;
    }

    public AttributeList readEntries(DataInputStream dataInputStream,
                                     ConstantPool constantPool,
                                     OffsetTable offsetTable)
            throws IOException,
                   ClassFormatException
    {
        int count = dataInputStream.readUnsignedShort();


        AttributeList attributes = new AttributeList();

        for (int index = 0; index < count; index++)
            attributes.add(readEntry(dataInputStream,
                                     constantPool,
                                     offsetTable));

        return attributes;
    }

    /**
     * Maps each character by subtracting the key character at the same position modulo the key
     * length, and adds 127 when the result is zero or below; for example 99 minus 100 gives -1,
     * stored as 126.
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
