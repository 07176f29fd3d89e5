/*
 * Reads a class file's constant pool and then resolves it: entries are read raw, each index-based
 * entry is replaced by the constant it refers to, and the typed getters hand out the resolved
 * constants. Slot 0 is never filled, and the slot after a long or double stays empty. The getters
 * report an entry of the wrong kind as a FormatException that names the class actually found.
 */
package com.vallaren.classfile.constant;

import java.io.DataInput;
import java.io.IOException;

import com.vallaren.classfile.ElementValue;
import com.vallaren.classfile.FormatException;

public class ConstantPool 
{
	/**
	 * Indexed by constant-pool index; null at slot 0 and in the slot after each long or double.
	 */
	private Constant 	entries[];
	
	// Replaces each typed entry by the constant it resolves to
	private void resolveReferences() throws FormatException
	{
		int length = entries.length;
		// Results go to a separate array, and entries is swapped only at the end, so every resolve
		// call still sees the raw entries it follows indexes through.
		Constant[] constants = new Constant[length];
				
		for(int i = 1; i < length; i++){
			if(entries[i] instanceof TypedConstant){
				constants[i] = ((TypedConstant)entries[i]).resolve(this);
			}else{
				constants[i] = entries[i];
			}
		}
		entries = constants;
	}
public String getUtf8(int index) throws FormatException
{
	try{
		// After resolution a class entry holds its name as a ClassConstant, so this returns the
		// class name found at the index.
		return ((ClassConstant)getEntry(index)).getName();
	}catch(ClassCastException e){
		throw new FormatException(decode("")+
					getEntry(index).getClass().getName()+
					decode(""));
	}
}
Constant getEntry(int index)
{
	return entries[index];
}
/**
 * Method getConstantValue returns the value of a numeric or string
 * constant pool entry.
 *
 * @param index index into constant pool containing the indexed data
 *
 * @exception FormatException is thrown if the entry holds no such value.
 *
 */
public ElementValue getConstantValue(int index) throws FormatException 
{
	Constant constant = null;

	if((constant = getEntry(index)) instanceof IntegerConstant){
		return new ElementValue(((IntegerConstant)constant).getValue());
	}else if((constant = getEntry(index)) instanceof LongConstant){
		return new ElementValue(((LongConstant)constant).getValue());
	}else if((constant = getEntry(index)) instanceof FloatConstant){
		return new ElementValue(((FloatConstant)constant).getValue());
	}else if((constant = getEntry(index)) instanceof DoubleConstant){
		return new ElementValue(((DoubleConstant)constant).getValue());
	}else if((constant = getEntry(index)) instanceof StringConstant){
		return new ElementValue(((StringConstant)constant).getValue());
	}
	throw new FormatException(decode("")+
		constant.getClass().getName()+decode(""));
}
public FieldRefConstant getFieldRef(int index) throws FormatException
{
	try{
		// An empty slot casts to null and is returned without an error.
		return (FieldRefConstant)getEntry(index);
	}catch(ClassCastException e){
		throw new FormatException(decode("")+
					getEntry(index).getClass().getName()+
					decode(""));
	}
}
public InterfaceMethodRefConstant getInterfaceMethodRef(int index) throws FormatException
{
	try{
		return (InterfaceMethodRefConstant)getEntry(index);
	}catch(ClassCastException e){
		throw new FormatException(decode("")+
					getEntry(index).getClass().getName()+
					decode(""));
	}
}
public MethodRefConstant getMethodRef(int index) throws FormatException
{
	try{
		return (MethodRefConstant)getEntry(index);
	}catch(ClassCastException e){
		throw new FormatException(decode("")+
					getEntry(index).getClass().getName()+
					decode(""));
	}
}
public String getClassName(int index) throws FormatException 
{
	try{
		return ((Utf8Constant)getEntry(index)).getValue();
	}catch(ClassCastException e){
		throw new FormatException(decode("")+
						getEntry(index).getClass().getName()+
						decode(""));
	}
}
public ConstantPool(DataInput in) throws IOException, FormatException
{
	// The stored count is one more than the last index, so entries run from 1 to count - 1.
	int count = in.readUnsignedShort();

	entries = new Constant[count];
	for(int i = 1; i < count; i++){
		entries[i] = TypedConstant.read(in);
		// long and double entries take two slots
		if((entries[i] instanceof LongConstant)||(entries[i] instanceof DoubleConstant)){
			i++;
		}
	}
	// Resolution runs only after the whole pool is read, because an entry may refer to a later
	// index.
	resolveReferences();
}
private static String decode(String string) {
	char[] c = string.toCharArray();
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
