/*
 * Class entry (class-file tag 7) that names a class through the index of a UTF-8 entry; resolve
 * replaces it with a ClassConstant carrying that name.
 */
package com.vallaren.classfile.constant;

import com.vallaren.classfile.FormatException;

public class ClassInfo extends TypedConstant 
{
	private int 		nameIndex;
	public static final byte TAG = 7;

public String getClassName(ConstantPool pool) throws FormatException
{
	try{
		// A name index that points to any other kind of entry is reported as a FormatException
		// rather than a cast error.
		return ((Utf8Constant)pool.getEntry(nameIndex)).getValue();
	}
	catch(ClassCastException e){
		throw new FormatException(decode(""));
	}
}
public Constant resolve(ConstantPool pool) throws FormatException 
{
	return new ClassConstant(getClassName(pool));
}
public ClassInfo(int nameIndex){
	this.nameIndex = nameIndex;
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
