/*
 * Base for attributes whose serialized form is a name index, a four-byte body length and then the
 * body. write adds the attribute's value string to the constant pool builder as its name and has
 * the subclass write its body into a buffer through the three-argument writeBody. It then emits
 * the buffer size and bytes. Subclasses must supply the readBody that takes a LabelTable and the
 * writeBody that takes a CodeLayout.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class NamedAttribute extends Attribute{
	
	/**
	 * This four-argument readBody does nothing; reading goes through the abstract form that also
	 * takes a LabelTable.
	 */
	public void readBody(BlockFactory factory, int len, DataInputStream in, ConstantPool constants) throws ClassParseException,
			IOException {

	}
	
	public abstract void readBody(BlockFactory factory, int len, DataInputStream in, ConstantPool constants ,LabelTable table)throws ClassParseException,IOException;
	
	public void write(DataOutputStream out, ConstantPoolBuilder constants, CodeLayout layouts) throws IOException {
		out.writeShort(constants.addUtf8(getValue()));
		// The body goes to a memory buffer first, because its length must come before it and is
		// only known once the body is written.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream bout = new DataOutputStream(bos);
		writeBody(bout, constants, layouts);
		out.writeInt(bos.size());
		out.write(bos.toByteArray());
	}

	/**
	 * Does nothing, and write never calls this overload.
	 */
	public void writeBody(DataOutputStream out, ConstantPoolBuilder constants) throws IOException {

	}

	public abstract void writeBody(DataOutputStream out, ConstantPoolBuilder constants, CodeLayout layouts) throws IOException;
}
