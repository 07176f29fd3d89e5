/*
 * Models one method entry: its access flags, name, descriptor and attribute table. The stream
 * constructor reads the flags, then two pool indexes resolved through getNameAndType, then the
 * attributes through the block factory. write emits the same four parts in the same order, turning
 * the strings back into indexes with the pool builder. collectConstants registers those strings on
 * a builder beforehand, mirroring the collect-then-write order in ClassFile.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MethodInfo {
    
    public AccessFlags getAccessFlags() {
        return accessFlags;
    }

    public AttributeIterator getAttributes() {
        return attributes.iterator();
    }

    public String getDescriptor() {
        return descriptor;
    }

    public String getName() {
        return name;
    }

    /**
     * Package-private. It gives only an empty attribute table and leaves the name, descriptor and
     * flags null until they are set.
     */
    MethodInfo() {
        attributes = new AttributeTable();
    }

    public MethodInfo(DataInputStream datainputstream, BlockFactory blockfactory, ConstantPool constantpool) throws IOException, ClassParseException {
        setAccessFlags(new AccessFlags(datainputstream.readUnsignedShort()));
        try {
            // Both indexes resolve through getNameAndType, and a ClassCastException from either
            // one becomes ClassParseException.
            setName(constantpool.getNameAndType(datainputstream.readUnsignedShort()));
            setDescriptor(constantpool.getNameAndType(datainputstream.readUnsignedShort()));
        }
        catch (ClassCastException classcastexception) {
            throw new ClassParseException(shiftChars(""));
        }
        // Attributes follow the name and descriptor in the stream and are parsed against the same
        // pool.
        attributes = blockfactory.readAttributes(datainputstream, constantpool);
    }

    /**
     * Builds a method for writing, with no attributes. The first string is the name and the second
     * is the descriptor.
     */
    public MethodInfo(String s, String s1, AccessFlags accessflags) {
        this();
        setName(s);
        setDescriptor(s1);
        setAccessFlags(accessflags);
    }

    public void collectConstants(ConstantPoolBuilder pool) {
        pool.putUtf8(name);
        pool.putUtf8(descriptor);
        attributes.collectConstants(pool);
    }

    /**
     * The cast requires the argument to also be an Attribute; otherwise it throws
     * ClassCastException.
     */
    public void addAttribute(MethodAttribute marker) {
        attributes.add((Attribute) marker);
    }

    public void removeAttribute(MethodAttribute marker) {
        attributes.remove((Attribute) marker);
    }

    public void setAccessFlags(AccessFlags accessflags) {
        accessFlags = accessflags;
    }

    public void setDescriptor(String s) {
        descriptor = s;
    }

    public void setName(String s) {
        name = s;
    }

    public void write(DataOutputStream dataoutputstream, ConstantPoolBuilder pool) throws IOException {
        // The field order matches the stream constructor, so a parsed method that is written back
        // keeps its layout.
        dataoutputstream.writeShort(accessFlags.getFlags());
        dataoutputstream.writeShort(pool.addUtf8(name));
        dataoutputstream.writeShort(pool.addUtf8(descriptor));
        attributes.write(dataoutputstream, pool);
    }

    // Decodes a string by subtracting the key characters, wrapping into the 1..127 range.
    private static String shiftChars(String s) {
        char chars[] = s.toCharArray();
        char key[] = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int j = 0; j < length; j++) {
            int keyIndex = j % keyLength;
            int shifted = chars[j] - key[keyIndex];
            if (shifted <= 0) {
                shifted += 127;
            }
            chars[j] = (char)shifted;
        }
        return new String(chars);
    }
    

    private String name;
    private String descriptor;
    private AccessFlags accessFlags;
    private AttributeTable attributes;
    private static final boolean debug = false;
    
}
