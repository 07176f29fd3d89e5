package com.vallaren.o3.classfile;

import com.vallaren.classfile.ClassAccessFlags;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.StringEnumerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * A class file: read from a stream, with the attributes the given reader knows
 * as their own classes, and written back.
 */
public class ClassReader
{
	private static final int MAGIC = 0xCAFEBABE;

	private ClassAccessFlags accessInfo;

	private AttributeTable attributes;

	private String className, superName;

	private FieldTable fields;

	private StringPool interfaces;

	private MethodTable methods;

	private int majorVersion, minorVersion;

	public ClassReader()
	{
		accessInfo = new ClassAccessFlags();
		attributes = new AttributeTable();
		fields = new FieldTable();
		interfaces = new StringPool();
		methods = new MethodTable();
	}

	public ClassReader(DataInputStream in, NodeReader reader) throws IOException, ClassParseException
	{
		this();
		try
		{
			int magic = in.readInt();
			if (magic != MAGIC)
				throw new ClassParseException(Integer.toHexString(magic));
			minorVersion = in.readUnsignedShort();
			majorVersion = in.readUnsignedShort();
			ConstantPool cp = new ConstantPool(in);
			accessInfo = new ClassAccessFlags(in.readUnsignedShort());
			className = cp.getUtf8(in.readUnsignedShort());
			int superIndex = in.readUnsignedShort();
			superName = superIndex == 0 ? null : cp.getUtf8(superIndex);
			int count = in.readUnsignedShort();
			for (int i = 0; i < count; i++)
				interfaces.addString(cp.getUtf8(in.readUnsignedShort()));
			count = in.readUnsignedShort();
			for (int i = 0; i < count; i++)
				fields.addField(new FieldInfo(in, reader, cp));
			count = in.readUnsignedShort();
			for (int i = 0; i < count; i++)
				methods.addMethod(new MethodInfo(in, reader, cp));
			attributes = reader.readAttributes(in, cp);
		}
		catch (EOFException e)
		{
			throw new ClassParseException(e.toString());
		}
	}

	public ClassAccessFlags getAccessInfo()
	{
		return accessInfo;
	}

	public AttributeIterator getAttributes()
	{
		return attributes.iterator();
	}

	public String getClassName()
	{
		return className;
	}

	public String getSuperName()
	{
		return superName;
	}

	public StringEnumerator getInterfaceNames()
	{
		return interfaces.keyIterator();
	}

	public FieldIterator getFields()
	{
		return fields.iterator();
	}

	public MethodIterator getMethods()
	{
		return methods.iterator();
	}

	public int getMethodCount()
	{
		return methods.size();
	}

	public int getMajorVersion()
	{
		return majorVersion;
	}

	public int getMinorVersion()
	{
		return minorVersion;
	}

	public void write(DataOutputStream out) throws IOException
	{
		ConstantPoolBuilder pool = new ConstantPoolBuilder();
		pool.addClass(className);
		if (superName != null)
			pool.addClass(superName);
		interfaces.resolve(pool);
		fields.resolve(pool);
		methods.resolve(pool);
		attributes.resolve(pool);
		out.writeInt(MAGIC);
		out.writeShort(minorVersion);
		out.writeShort(majorVersion);
		pool.writeTo(out);
		out.writeShort(accessInfo.getFlags());
		out.writeShort(pool.classIndex(className));
		out.writeShort(superName == null ? 0 : pool.classIndex(superName));
		interfaces.write(out, pool);
		fields.write(out, pool);
		methods.write(out, pool);
		attributes.write(out, pool);
	}
}
