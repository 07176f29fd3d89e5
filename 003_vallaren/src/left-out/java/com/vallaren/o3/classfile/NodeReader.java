/*
 * Reads attribute tables from a class-file stream. For each entry it reads a constant-pool name
 * index and a 4-byte length, then looks the name up in a registry of attribute classes. A
 * registered name gets a new instance created by reflection, which parses its own body; any other
 * name gets a BinaryNode that keeps the raw bytes. The shared INSTANCE receives nine registrations
 * in its static block. The overloads that take a ConstantResolver pass it on to registered
 * attributes through NamedAttribute.read.
 */
package com.vallaren.o3.classfile;

import com.vallaren.bytecode.insn.CodeAttribute;
import com.vallaren.bytecode.insn.ConstantResolver;
import com.vallaren.bytecode.insn.ExceptionTable2;
import com.vallaren.bytecode.insn.ExceptionsAttribute;
import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.bytecode.insn.OffsetMap;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.util.OpenAddressMap;

import java.io.DataInputStream;
import java.io.IOException;

public class NodeReader {
    /**
     * Maps an attribute name to the Class that readNode instantiates for it.
     */
    private OpenAddressMap registry = new OpenAddressMap();

    private static final boolean DEBUG = false;

    /**
     * This field is public and non-final, and every caller shares it. Classes added through
     * register therefore affect all later reads through INSTANCE.
     */
    public static NodeReader INSTANCE = new NodeReader();
    static {
        // Each class is obtained from a throwaway instance via getClass. readNode later creates
        // instances of these classes through newInstance, which needs a no-argument constructor it
        // can reach.
        INSTANCE.register(decode(""),new CodeAttribute().getClass());
        INSTANCE.register(decode(""),new ValueNode().getClass());
        INSTANCE.register(decode(""),new ExceptionsAttribute().getClass());
        INSTANCE.register(decode(""),new StringNode().getClass());
        INSTANCE.register(decode(""),new OffsetMap().getClass());
        INSTANCE.register(decode(""),new ExceptionTable2().getClass());
        INSTANCE.register(decode(""),new BlankNode().getClass());
        INSTANCE.register(decode(""),new MarkerNode().getClass());
        INSTANCE.register(decode(""),new ListNode().getClass());
    }

    public void register(String name, Class prototype) {
        registry.put(name, prototype);
    }


    Attribute2 readNode(DataInputStream is, ConstantPool cp)
            throws ClassFormatException, IOException {

        Attribute2 attribute = null;
        String name;
        try {
            // The name index is an unsigned 16-bit value. A ClassCastException from the pool
            // lookup is turned into ClassFormatException.
            name = cp.getString(is.readUnsignedShort());
        }
        catch (ClassCastException e) {
            throw new ClassFormatException(decode(""));
        }
        // The body length in bytes, read as a signed int and passed unchanged to the attribute's
        // read.
        int length = is.readInt();
        if (registry.containsKey(name))
            try {
                // Creates a fresh instance for each attribute entry, so parsed state is never
                // shared between entries.
                attribute = (Attribute2) ((Class) registry.get(name)).newInstance();
            }
            catch (Exception e){}
            else
                attribute = new BinaryNode(name);
        // Whichever object was chosen reads its body from the current stream position.
        attribute.read(this, length, is, cp);
        return attribute;
    }

    Attribute2 readNode(DataInputStream is, ConstantPool cp,
                        ConstantResolver xr)
            throws ClassFormatException, IOException {

        Attribute2 attribute = null;
        String name;
        try {
            name = cp.getString(is.readUnsignedShort());
        }
        catch (ClassCastException e) {
            throw new ClassFormatException(decode(""));
        }
        int length = is.readInt();
        if (registry.containsKey(name)) {
            try {
                // Creates a fresh instance per entry, as the other readNode does.
                attribute = (Attribute2) ((Class) registry.get(name)).newInstance();
            }
            catch (Exception e){}
            ((NamedAttribute) attribute).read(this, length, is, cp, xr);
        }
        else {
            // Unregistered names take the four-argument read, so a BinaryNode never sees the
            // resolver.
            attribute = new BinaryNode(name);
            attribute.read(this, length, is, cp);
        }
        return attribute;
    }

    public AttributeTable readAttributes(DataInputStream is, ConstantPool
            cp)
            throws IOException, ClassFormatException {
        // Entries are read back to back, so each attribute must consume exactly its own body for
        // the next name index to line up. The count is unsigned 16-bit.
        int numAttributes = is.readUnsignedShort();
        AttributeTable attributes = new AttributeTable();
        for (int i = 0; i < numAttributes; i++)
            attributes.addAttribute(readNode(is, cp));
        return attributes;
    }

    public AttributeTable readAttributes(DataInputStream is, ConstantPool
            cp, ConstantResolver xr)
            throws IOException, ClassFormatException {
        // Same sequence as the other readAttributes, but with the resolver passed to each readNode
        // call.
        int numAttributes = is.readUnsignedShort();
        AttributeTable attributes = new AttributeTable();
        for (int i = 0; i < numAttributes; i++)
            attributes.addAttribute(readNode(is, cp, xr));
        return attributes;
    }

    // Subtracts the key from each character, wrapping non-positive results by 127.
    private static String decode(String input) {
        char[] data = input.toCharArray();
        char[] k = "".toCharArray();
        int dataLen = data.length, keyLen = k.length;
        for (int i = 0; i < dataLen; i++) {

            int keyOffset = i % keyLen;
            int off = ((int) data[i]) - ((int) k[keyOffset]);
            if (off <= 0)
                off = 127 + off;
            data[i] = (char) off;
        }
        return new String(data);
    }
}
