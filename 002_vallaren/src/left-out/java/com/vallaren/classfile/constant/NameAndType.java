/*
 * Pairs a member name and a descriptor, each held as the index of a UTF-8 entry; member references
 * read both through it while the pool is being resolved. Tag 12 is the class-file tag for a
 * name-and-type entry.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;

public class NameAndType extends TypedConstant 
{
	private int 		nameIndex;
	private int 		descriptorIndex;
	
	protected static byte TAG = 12;

public String getName(ConstantPool pool) throws FormatException {
	try{
		// Either index pointing to a non-UTF-8 entry raises a FormatException instead of a cast
		// error.
		return ((Utf8Constant)pool.getEntry(nameIndex)).getValue();	
	}
	catch(ClassCastException e){
		throw new FormatException(decode(""));
	}
}
public String getDescriptor(ConstantPool pool) throws FormatException 
{
	try{
		return ((Utf8Constant)pool.getEntry(descriptorIndex)).getValue();
	}
	catch(ClassCastException e){
		throw new FormatException(decode(""));
	}
}
public NameAndType(int nameIndex, int descriptorIndex) 
{
	this.nameIndex = nameIndex;
	this.descriptorIndex = descriptorIndex;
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
