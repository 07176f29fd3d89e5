package com.vallaren.classfile;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the attributes of a class file: an attribute has a type name, reads
 * its body through an AttributeReader, registers its strings in the constant
 * pool being built and writes its body.  Subclasses give the type name as
 * getName or getTypeName, and register their constants through
 * registerStrings, resolve or accept (the callers use accept).
 */
public abstract class Attribute
{
    public String getName()
    {
        return getTypeName();
    }

    public String getTypeName()
    {
        return getName();
    }

    public void accept(ConstantPoolBuilder constantPoolBuilder)
    {
        resolve(constantPoolBuilder);
    }

    public void resolve(ConstantPoolBuilder constantPoolBuilder)
    {
        registerStrings(constantPoolBuilder);
    }

    public void registerStrings(ConstantPoolBuilder constantPoolBuilder)
    {
        constantPoolBuilder.putString(getName());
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
