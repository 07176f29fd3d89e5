/*
 * Models one class-file member as access flags, a name, a descriptor and an attribute table. The
 * stream constructor reads these in class-file order and resolves both names through a
 * ConstantPool. write emits them in the same order, taking indexes from a ConstantPool2.
 * addConstants registers both strings in such a pool and lets the attribute table register its own
 * entries there.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** <p>
 FieldInfo holds the access flags, name, descriptor and attributes
 * of a class member, and reads and writes them in class file form.
</p> */
public class FieldInfo{ 	
    private FieldFlags flags;
    private RecordTable attributes;

    private final static boolean debugEnabled = false;

    private String descriptor;
    private String name;

    public FieldFlags getFlags() {
	return flags;
    }

    /**
     * Iterates over the whole attribute table, not only code attributes.
     */
    public RecordIterator getCode() {
	return attributes.iterator();
    }
    
    public String getDescriptor() {
	return descriptor;
    }

    public String getName() {
	return name;
    }
	
    /**
     * Reads a u2 flag word, then u2 name and descriptor indexes, then the attribute list through
     * r.readList, which reads its own u2 count. Changing the order of these reads would misalign
     * every later byte. A ClassCastException from a pool lookup is rethrown as FormatException.
     */
    public FieldInfo(DataInputStream input, ElementReader r, ConstantPool p)
	throws IOException, FormatException{

	this.setFlags(new FieldFlags(input.readUnsignedShort()));
	
	try{
	    this.setName(p.getClassName(input.readUnsignedShort()));
	    this.setDescriptor(p.getClassName(input.readUnsignedShort()));
	} catch (ClassCastException ce) {
	    throw new FormatException(unscramble(""));
	}
	attributes = r.readList(input,p);
    }
    
    /**
     * Leaves flags, name and descriptor null; the three-argument constructor fills them in.
     */
    FieldInfo(){
	attributes = new RecordTable();
    }

    public FieldInfo(String n, String d, FieldFlags m){
	this();
	setName(n);
	setDescriptor(d);
	setFlags(m);
    }

    public void addConstants(ConstantPool2 p){
	p.putUtf8(name);
	p.putUtf8(descriptor);
	attributes.apply(p);
    }

    /**
     * The argument must also be a RecordBase, or the cast throws ClassCastException.
     */
    public void addAttribute(Marker record){
	attributes.addRecord((RecordBase)record);
    }

    public void removeAttribute(Marker record){
	attributes.removeRecord((RecordBase) record);
    }

    public void setFlags(FieldFlags flag){
	this.flags=flag;
    }

    public void setDescriptor(String d){
	this.descriptor=d;
    }

    public void setName(String n){
	this.name=n;
    }

    /**
     * Writes in the same order the stream constructor reads. writeShort keeps only the low 16 bits
     * of each int it is given.
     */
    public void write(DataOutputStream output, ConstantPool2 p) throws IOException{
	output.writeShort(flags.getFlags());
	output.writeShort(p.addUtf8(name));
	output.writeShort(p.addUtf8(descriptor));
	attributes.write(output,p);
    }

    private static String unscramble(String s){
	char[] c = s.toCharArray();
	char[] key = "".toCharArray();
	int len = c.length;
	int seedlen = key.length;
	for (int i=0; i<len; i++){
	    int cipherChar = c[i] - key[i%seedlen];
	    if (cipherChar<=0) cipherChar +=127;
	    c[i]=(char)cipherChar;
	}
	return new String(c);
    }
}
