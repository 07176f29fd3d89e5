/*
 * Shared base for field and method references. It keeps the two indexes a member reference carries
 * and follows them through the raw pool during resolution: the class index to a ClassInfo and then
 * its name, and the name-and-type index to a NameAndType and then its name or descriptor.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;

public abstract class MemberRef extends TypedConstant 
{
	int classIndex;
	int nameAndTypeIndex;
public String getClassName(ConstantPool pool) throws FormatException 
{
	try{
		return ((ClassInfo)pool.getEntry(classIndex)).getClassName(pool);
	}
	catch(ClassCastException e){
		// A class index that points to another kind of entry fails as a FormatException.
		throw new FormatException(decode(""));
	}
}
public String getMemberName(ConstantPool pool) throws FormatException 
{
	try{
		return ((NameAndType)pool.getEntry(nameAndTypeIndex)).getName(pool);
	}
	catch(ClassCastException e){
		throw new FormatException(decode(""));
	}
}
public String getDescriptor(ConstantPool pool) throws FormatException 
{
	try{
		return ((NameAndType)pool.getEntry(nameAndTypeIndex)).getDescriptor(pool);  
	}
	catch(ClassCastException e){
		throw new FormatException(decode(""));
	}
}
public MemberRef(int classIndex, int nameAndTypeIndex) {
	this.classIndex = classIndex;
	this.nameAndTypeIndex = nameAndTypeIndex;
}
private static String decode(String s) {
	char[] c = s.toCharArray();
	char[] k = "".toCharArray();

	int clen = c.length;
	int klen = k.length;
	
	int i;

	for(int index = 0; index < clen; ++index){
		int j = k[index % klen];
		i = (int) c[index] -j;
		if(i <= 0){
			i += 127;
		}
		c[index] = (char) i;
	}
	return new String(c);
}
}
