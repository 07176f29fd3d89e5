package com.vallaren.classfile.code;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import com.vallaren.classfile.ElementReader;
import com.vallaren.classfile.FormatException;
import com.vallaren.classfile.RecordBase;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

/**
 * Attribute is used as the base class for attributes contained in a CodeAttribute.
 * 
 */
public abstract class Attribute extends RecordBase {
	/**
	 * Reads the body of the attribute from the input.
	 * 
	 * @param reader
	 * @param elementSize
	 * @param input 
	 * @param constantPool
	 * @param context
	 */
	abstract
	public void readFrom(ElementReader reader, int elementSize, DataInputStream input,
			ConstantPool constantPool, ContextualAttribute context)
			throws FormatException, IOException;

	@Override
	public void readBody(ElementReader reader, int elementSize, DataInputStream input,
			ConstantPool constantPool) throws FormatException, IOException {
	}

	/**
	 * Writes the attribute name, the body size and the body to the given output stream.
	 * 
	 * @param output
	 * @param pool
	 * @param positions
	 * @throws IOException
	 */
	public void writeWithHeader(DataOutputStream output, ConstantPool2 pool,
			PositionCalculator positions) throws IOException {
		int keyRef = pool.addUtf8(getKey());
		output.writeShort(keyRef);
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		writeBody(new DataOutputStream(byteStream), pool, positions);
		output.writeInt(byteStream.size());
		output.write(byteStream.toByteArray());
	}

	abstract
	public void writeBody(DataOutputStream output, ConstantPool2 pool,
			PositionCalculator positions) throws IOException;

	@Override
	public void writeBody(DataOutputStream output, ConstantPool2 pool)
			throws IOException {
	}
	
}
