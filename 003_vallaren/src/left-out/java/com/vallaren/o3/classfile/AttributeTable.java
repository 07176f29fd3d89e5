/*
 * Holds a set of attributes and emits them as a class-file attribute list: resolve registers each
 * attribute's constants in a ConstantPoolBuilder, then write or writeWithContext emits a two-byte
 * count followed by every attribute. Iteration goes through AttributeTableIterator, which reaches
 * the set via getAttributeMap.
 */
package com.vallaren.o3.classfile;

import com.vallaren.bytecode.insn.NamedAttribute;
import com.vallaren.bytecode.insn.OffsetAssigner;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.HistorySet;

import java.io.DataOutputStream;
import java.io.IOException;

public class AttributeTable
{
	private HistorySet attributes = new HistorySet();

	/**
	 * Package-level access to the backing set, used by the iterator to enumerate its keys.
	 */
	static HistorySet getAttributeMap(AttributeTable table)
	{
		return table.attributes;
	}

	public void addAttribute(Attribute2 attr)
	{
		attributes.put(attr, attr);
	}

	public AttributeIterator iterator()
	{
		return new AttributeTableIterator(this);
	}

	public void resolve(ConstantPoolBuilder pool)
	{
		AttributeIterator iter = iterator();
		while (iter.hasNext())
		{
			iter.next().resolve(pool);
		}
	}

	public void removeAttribute(Attribute2 attr)
	{
		attributes.remove(attr);
	}

	public void write(DataOutputStream out, ConstantPoolBuilder pool)
		throws IOException
	{
		AttributeIterator iter = iterator();
		// The count is the set size written as a short, so more than 65535 entries would keep only
		// the low 16 bits.
		out.writeShort(attributes.size());
		while (iter.hasNext())
		{
			iter.next().write(out, pool);
		}
	}

	/**
	 * Every stored attribute must be a NamedAttribute or the cast throws ClassCastException; the
	 * OffsetAssigner is handed to each attribute's write.
	 */
	public void writeWithContext(
		DataOutputStream out,
		ConstantPoolBuilder pool,
		OffsetAssigner asgn)
		throws IOException
	{
		AttributeIterator iter = iterator();
		out.writeShort(attributes.size());
		while (iter.hasNext())
		{
			((NamedAttribute)iter.next()).write(out, pool, asgn);
		}
	}
}
