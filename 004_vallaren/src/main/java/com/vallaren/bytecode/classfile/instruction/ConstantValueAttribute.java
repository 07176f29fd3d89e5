package com.vallaren.bytecode.classfile.instruction;

import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.AttributeReader;
import com.vallaren.classfile.ClassParseException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The exceptions a method declares: a counted list of class constants.
 */
public class ConstantValueAttribute extends Attribute
{
    private Vector classNames = new Vector();

    public String getTypeName()
    {
        return "";
    }

    public void registerStrings(ConstantPoolBuilder constantPoolBuilder)
    {
        super.registerStrings(constantPoolBuilder);
        for (int index = 0; index < classNames.size(); index++)
            constantPoolBuilder.putUtf8((String) classNames.elementAt(index));
    }

    protected void read(AttributeReader attributeReader,
                        int length,
                        DataInputStream dataInputStream,
                        ConstantPool constantPool)
            throws ClassParseException,
                   IOException
    {
        int count = dataInputStream.readUnsignedShort();
        for (int index = 0; index < count; index++)
            classNames.addElement(constantPool.getString(dataInputStream.readUnsignedShort()));
    }

    protected void write(DataOutputStream dataOutputStream,
                         ConstantPoolBuilder constantPoolBuilder)
            throws IOException
    {
        dataOutputStream.writeShort(classNames.size());
        for (int index = 0; index < classNames.size(); index++)
            dataOutputStream.writeShort(constantPoolBuilder.addUtf8((String) classNames.elementAt(index)));
    }
}
