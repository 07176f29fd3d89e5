package com.vallaren.o3.classfile;

import com.vallaren.bytecode.insn.ConstantResolver;
import com.vallaren.bytecode.insn.OffsetAssigner;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the attributes of a class file: written as the index of its name,
 * the length of its body and the body.
 */
public abstract class Attribute2
{
	public abstract String getName();

	/** Adds the constants this attribute refers to. */
	public void accept(ConstantPoolBuilder pool)
	{
		pool.addUtf8(getName());
	}

	public void resolve(ConstantPoolBuilder pool)
	{
		accept(pool);
	}

	protected abstract void read(NodeReader reader, int length, DataInputStream in, ConstantPool cp)
		throws ClassParseException, IOException;

	/** Reads an attribute of a method's code, whose offsets are labels. */
	public void read(NodeReader reader, int length, DataInputStream in, ConstantPool cp, ConstantResolver labels)
		throws ClassParseException, IOException
	{
		read(reader, length, in, cp);
	}

	public void write(DataOutputStream out, ConstantPoolBuilder pool) throws IOException
	{
		out.writeShort(pool.utf8Index(getName()));
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		writeBody(new DataOutputStream(buffer), pool);
		out.writeInt(buffer.size());
		out.write(buffer.toByteArray());
	}

	public void write(DataOutputStream out, ConstantPoolBuilder pool, OffsetAssigner offsets) throws IOException
	{
		write(out, pool);
	}

	protected abstract void writeBody(DataOutputStream out, ConstantPoolBuilder pool) throws IOException;
}
