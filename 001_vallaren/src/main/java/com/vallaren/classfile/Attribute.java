/*
 * Base for class-file attributes. Each subclass names itself through getValue, adds its constants
 * to a pool builder in register, and reads or writes its own body. write emits the name index,
 * then the body length, then the body bytes.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Attribute {
	public abstract String getValue();

	public void register(ConstantPoolBuilder cp) {
		cp.putUtf8(getValue());
	}

	protected abstract void readBody(BlockFactory bf, int len, DataInputStream src,
			ConstantPool cp) throws ClassParseException, IOException;

	/**
	 * The body goes to a memory buffer first because its byte length has to come before it as a
	 * four-byte int. Writing straight to dst would leave that length unknown at the point it is
	 * needed.
	 */
	public final void write(DataOutputStream dst, ConstantPoolBuilder pool) throws IOException {
		int nameIndex = pool.addUtf8(getValue());
		dst.writeShort(nameIndex);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(buffer);
		writeBody(body, pool);
		dst.writeInt(buffer.size());
		dst.write(buffer.toByteArray());
	}

	protected abstract void writeBody(DataOutputStream dst, ConstantPoolBuilder pool)
			throws IOException;
}
