/*
 * Holds one exception-table entry of a method's code: the protected range and the handler as
 * instruction handles, plus the caught class name. The reading constructor maps the stored offsets
 * to handles through the attribute, and addConstants puts the caught class into the output pool.
 * writeTo then turns the handles back into offsets with a PositionCalculator, so the code must be
 * laid out before it is written.
 */
package com.vallaren.classfile.code;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

import com.vallaren.classfile.FormatException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

public class CodeExceptionEntry 
{
		InstructionHandle start;
		InstructionHandle end;
		InstructionHandle handler;

	private static final boolean debug = false;
	
	String typeName;

public CodeExceptionEntry(InstructionHandle start, InstructionHandle end, InstructionHandle handler, String typeName) 
{
	this.start = start;
	this.end = end;
	this.handler = handler;
	this.typeName = typeName;
}
public CodeExceptionEntry(DataInput in, ConstantPool constants, ContextualAttribute attribute) 
								throws FormatException, IOException
{
	start = attribute.getHandle(in.readUnsignedShort());
	end = attribute.getHandle(in.readUnsignedShort());
	handler = attribute.getHandle(in.readUnsignedShort());
	
	try{
		int index = in.readUnsignedShort();
		// Index 0 marks a handler for every exception type; it is kept as null here and written
		// back as 0 by writeTo.
		typeName = (index==0)?null:constants.getUtf8(index);
	}catch(ClassCastException e){
		throw new FormatException(decode(""));
	}
}
public void addConstants(ConstantPool2 pool)
{
	if(typeName!=null){
		pool.putClass(typeName);
	}
}
public void writeTo(DataOutputStream out, ConstantPool2 pool, PositionCalculator table) throws IOException
{
	out.writeShort(table.getPosition(start));
	out.writeShort(table.getPosition(end));
	out.writeShort(table.getPosition(handler));
	out.writeShort((typeName==null)?0:pool.addClass(typeName));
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
