/*
 * Builds attributes from a class file stream. Each attribute starts with a u2 name index, which is
 * resolved through the pool, and then a u4 length. The name picks a registered class, and a
 * no-argument instance of that class reads the body. Unregistered names become a RawAttribute. A
 * second set of overloads passes a LabelTable down to registered attributes, which are read as
 * NamedAttribute.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.bytecode.insn.ExceptionTableAttribute;
import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.bytecode.insn.LabelTable;
import com.vallaren.bytecode.insn.ConstantTableAttribute;
import com.vallaren.checksum.OpenHashTable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads attributes from a class file.  The name of each attribute is looked up
 * among the registered classes, and an instance of the matching class reads
 * the body; attributes with an unregistered name are kept as raw constants.
 * A shared factory is kept in INSTANCE.
 *
 */
public class BlockFactory {
    
    /**
     * Maps attribute name strings to the Class that is instantiated for them.
     */
    private OpenHashTable registry = new OpenHashTable();
    private static final boolean VERBOSE = false;
    
    /**
     * Shared factory, filled with the built-in attribute classes by the static block below.
     */
    public static BlockFactory INSTANCE = new BlockFactory();
    
    static {
        // The name strings are passed through unscramble before they become registry keys.
        INSTANCE.register(unscramble(""), new com.vallaren.bytecode.insn.DataBlock().getClass());
        INSTANCE.register(unscramble(""), new ConstantValueAttribute().getClass());
        INSTANCE.register(unscramble(""), new com.vallaren.bytecode.insn.NameListAttribute().getClass());
        INSTANCE.register(unscramble(""), new StringAttribute().getClass());
        INSTANCE.register(unscramble(""), new ExceptionTableAttribute().getClass());
        INSTANCE.register(unscramble(""), new ConstantTableAttribute().getClass());
        INSTANCE.register(unscramble(""), new EmptyMethodAttribute().getClass());
        INSTANCE.register(unscramble(""), new MarkerAttribute().getClass());
        INSTANCE.register(unscramble(""), new InnerClassesAttribute().getClass());
    }

    /**
     * Reads one attribute. The name index must resolve to a string entry, so a ClassCastException
     * from the pool is turned into ClassParseException.
     */
    Attribute readAttribute(DataInputStream constant, ConstantPool pool) throws 
            ClassParseException, IOException {
        Attribute c = null;
        String descriptor;
        
        try {
            descriptor = pool.getNameAndType(constant.readUnsignedShort());
        } catch (ClassCastException e) {
            throw new ClassParseException(unscramble(""));
        }

        // The length is read before any instance exists, so that readBody knows how many body
        // bytes belong to it.
        int length = constant.readInt();
        if (registry.containsKey(descriptor)) {
            try {
                c = (Attribute) ((Class) registry.get(descriptor)).newInstance();
            } catch (Exception e) {
            }
        } else       
            c = new RawAttribute(descriptor);
            
        c.readBody(this, length, constant, pool);
        return c;
    }
    
    /**
     * Same flow as the two-argument overload, but registered classes get the label table through
     * the NamedAttribute readBody. Unknown names ignore the table.
     */
    Attribute readAttribute(DataInputStream constant, ConstantPool pool, 
            LabelTable lt) throws ClassParseException, IOException {
        Attribute c = null;
        String descriptor;
        
        try {
            descriptor = pool.getNameAndType(constant.readUnsignedShort());
        } catch (ClassCastException e) {
            throw new ClassParseException(unscramble(""));
        }
        
        int length = constant.readInt();

        if (registry.containsKey(descriptor)) {
            try {
                c = (Attribute) ((Class) registry.get(descriptor)).newInstance();
            } catch (Exception e) {
            }

            ((NamedAttribute) c).readBody(this, length, constant, 
                pool, lt);
        } else {
            c = new RawAttribute(descriptor);
            c.readBody(this, length, constant, pool);
        }

        return c;
    }

    /**
     * Reads a u2 count, then that many attributes in order. A count of zero gives an empty table.
     */
    public AttributeTable readAttributes(DataInputStream constant, ConstantPool p) 
            throws IOException, ClassParseException {
        int n = constant.readUnsignedShort();
        AttributeTable at = new AttributeTable();

        for (int i = 0; i < n; i++)
            at.add(this.readAttribute(constant, p));

        return at;
    }
    
    public AttributeTable readAttributes(DataInputStream constant, ConstantPool p, 
            LabelTable lt) throws IOException, ClassParseException {
        int n = constant.readUnsignedShort();
        AttributeTable at = new AttributeTable();

        for (int i = 0; i < n; i++)
            at.add(this.readAttribute(constant, p, lt));

        return at;
    }
    
    public void register(String descriptor, Class type) {
        registry.put(descriptor, type);
    }
    
    /**
     * Each character has the key character at position i modulo the key length subtracted from it.
     * A result at or below zero gets 127 added so that it stays positive, for example a difference
     * of -3 becomes 124.
     */
    private static String unscramble(String s) {
        char[] original = s.toCharArray();
        char[] key = "".toCharArray();
        int d;        
        
        for (int i = 0, l = original.length, kl = key.length; i < l; i++) {
            int j = i % kl;
            if ((d = (original[i] - key[j])) <= 0) d+= 127;
            original[i] = (char)d;
        }
        
        return new String(original);
    }
}
