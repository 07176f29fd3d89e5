package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds information about fields in a class: name, type String, access flags
 * and attributes.
 *
 */
public class FieldInfo {

    private FieldAccessFlags accessFlags;
    private AttributeTable attributes;
    private String descriptor;
    private String name;

    public FieldAccessFlags getAccessFlags() {
        return accessFlags;
    }
/**
 * Returns an iterator over the field attributes.
 *
 * @return   The attributes value
 */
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
 * Reads a field from the stream.
 */
    FieldInfo(DataInputStream fieldInfo, BlockFactory bf, ConstantPool p) 
            throws IOException, ClassParseException {
        accessFlags = new FieldAccessFlags(fieldInfo.readUnsignedShort());

        try {
            this.setName(p.getNameAndType(fieldInfo.readUnsignedShort()));
            this.setDescriptor(p.getNameAndType(fieldInfo.readUnsignedShort()));
        } catch (java.lang.ClassCastException e) {
            throw new ClassParseException(new StringBuffer(unscramble(""))
                .append(e)
                .toString());
        }
        
        attributes = bf.readAttributes(fieldInfo, p);
    }
/**
 * Create a field with the given parameters.  See {@link com.vallaren.classfile.FieldAccessFlags}
 *  for editing the access modifiers.
 *
 * @param  name       Name of the field
 * @param  descriptor Type descriptor of the field
 * @param  flags      The access flags for the field
 * @see com.vallaren.classfile.FieldAccessFlags
 */
    public FieldInfo(String name, String descriptor, FieldAccessFlags flags) {
        this.attributes = new AttributeTable();
        this.setName(name);
        this.setDescriptor(descriptor);
        this.setAccessFlags(flags);
    }
/**
 * Registers the name, descriptor and attribute constants with the pool.
 *
 * @param  p  
 */
    public void collectConstants(ConstantPoolBuilder p) {
        p.putUtf8(this.name);
        p.putUtf8(this.descriptor);
        this.attributes.collectConstants(p);
    }
/**
 * Add an attribute to the field.
 *
 * @param  a  
 */
    public void addAttribute(FieldAttribute a) {
        attributes.add((Attribute) a);
    }
/**
 * Remove an attribute from the field.
 *
 * @param  a  
 */
    public void removeAttribute(FieldAttribute a) {
        attributes.remove((Attribute) a);
    }
///////////////////////////////////////////////////////////////////////////////
//setter methods
///////////////////////////////////////////////////////////////////////////////
    public void setAccessFlags(FieldAccessFlags accessFlags) {
        this.accessFlags = accessFlags;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public void setName(String name) {
        this.name = name;
    }
/**
 * Writes the field, resolving strings with the given pool.
 *
 * @param  c          
 * @param  p          
 * @exception  IOException  
 */
    public void write(DataOutputStream c, ConstantPoolBuilder p) throws IOException {
        c.writeShort(accessFlags.getFlags());
        
        c.writeShort(p.addUtf8(this.name));
        c.writeShort(p.addUtf8(this.descriptor));

        attributes.write(c, p);
    }
    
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
