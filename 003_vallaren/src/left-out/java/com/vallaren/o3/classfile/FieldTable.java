/*
 * Set of FieldInfo entries for one class: resolve passes the pool to every field, and write emits
 * a two-byte field count followed by each field's own encoding. FieldTableIterator reaches the set
 * through getFieldMap.
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.HistorySet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

class FieldTable
{
	private HistorySet fields = new HistorySet();

	static HistorySet getFieldMap(FieldTable table)
	{
		return table.fields;
	}

	public void addField(FieldInfo field)
	{
		// Each field is stored as both key and value; every loop here enumerates the keys.
		fields.put(field, field);
	}

	FieldIterator iterator()
	{
		return new FieldTableIterator(this);
	}

	public FieldTable()
	{}

	public void resolve(ConstantPoolBuilder pool)
	{
		for (Enumeration e = fields.keys(); e.hasMoreElements();)
		{
			FieldInfo fld = (FieldInfo)e.nextElement();
			fld.resolve(pool);
		}
	}

	void removeField(FieldInfo field)
	{
		fields.remove(field);
	}

	public void write(DataOutputStream out, ConstantPoolBuilder pool)
		throws IOException
	{
		out.writeShort(fields.size());
		for (Enumeration e = fields.keys(); e.hasMoreElements();)
		{
			FieldInfo fld = (FieldInfo)e.nextElement();
			fld.write(out, pool);
		}
	}

}
