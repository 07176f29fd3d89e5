/*
 * Models one method entry as access flags, a name, a descriptor and an attribute table. The
 * package-private stream constructor reads these in class-file order, resolving names through a
 * ConstantPool. write emits the same layout using indexes from a ConstantPool2. addConstants
 * registers the name, the descriptor and every attribute's entries in such a pool.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** <p>
 MethodInfo holds the access flags, name, descriptor and attributes
 * of a class member, and reads and writes them in class file form.
</p> */
public class MethodInfo{
    private MethodFlags flags;
    private RecordTable attributes;
    private String descriptor;
    private String name;

    public MethodFlags getFlags() {
	return flags;
    }
    public RecordIterator getCode(){
	return attributes.iterator();
    }

    public String getDescriptor() {
	return descriptor;
    }
    public String getName() {
	return name;
    }
    /**
     * Package-private, so only classes in this package build a MethodInfo from a stream. Reads the
     * flags, the name index, the descriptor index and then the attribute list. A
     * ClassCastException from the pool becomes a FormatException whose message includes the
     * original exception's text.
     */
    MethodInfo(DataInputStream input, ElementReader r, ConstantPool p)
	throws IOException, FormatException{
        flags=new MethodFlags(input.readUnsignedShort());
        try{
	    setName( p.getClassName(input.readUnsignedShort()));
	    setDescriptor(p.getClassName(input.readUnsignedShort()));
        } catch (ClassCastException ce) {
	    throw new FormatException(unscramble("")+ce);
        }
	attributes = r.readList(input,p);
    }

    /**
     * Creates the attribute table first, so addAttribute works as soon as the constructor returns.
     */
    public MethodInfo(String n, String d, MethodFlags m){
	attributes = new RecordTable();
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
     * The Attribute passed in must be a RecordBase, or the cast throws ClassCastException.
     */
    public void addAttribute(Attribute record){
	attributes.addRecord((RecordBase)record);
    }

    public void removeAttribute(Attribute record){
	attributes.removeRecord((RecordBase)record);
    }

    public void setFlags(MethodFlags flag){
	this.flags=flag;
    }

    public void setDescriptor(String d){
	this.descriptor=d;
    }

    public void setName(String n){
	this.name=n;
    }

    /**
     * Writes in the stream constructor's read order, so that constructor can read the output back.
     * addUtf8 supplies the pool index for each string.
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
