package com.vallaren.classfile;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the attributes of a class file: an attribute has a type name, reads
 * its body through an AttributeReader, registers its strings in the constant
 * pool being built and writes its body.
 */
public abstract class Attribute
{
    public abstract String getTypeName();

    public void registerStrings(ConstantPoolBuilder constantPoolBuilder)
    {
        constantPoolBuilder.putString(getTypeName());
    }

    protected abstract void read(AttributeReader attributeReader,
                                 int length,
                                 DataInputStream dataInputStream,
                                 ConstantPool constantPool)
            throws ClassParseException,
                   IOException;

    protected abstract void write(DataOutputStream dataOutputStream,
                                  ConstantPoolBuilder constantPoolBuilder)
            throws IOException;
}
