/*
 * Set of strings registered as class constants: resolve adds each one to the ConstantPoolBuilder
 * with addClass, and write emits a two-byte count followed by the class-constant index of each
 * string, looked up for the same strings resolve added.
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.HistorySet;
import com.vallaren.util.StringEnumerator;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Each string is stored as both key and value; resolve and write enumerate the keys through a
 * StringEnumerator.
 */
public class StringPool
{
	private HistorySet strings = new HistorySet();

	public void addString(String str)
	{
		strings.put(str, str);
	}

	StringEnumerator keyIterator()
	{
		return new StringEnumerator(strings.keys());
	}

	public void resolve(ConstantPoolBuilder pool)
	{
		StringEnumerator iter = keyIterator();
		while (iter.hasMore())
			pool.addClass(iter.nextString());
	}

	public void removeString(String str)
	{
		strings.remove(str);
	}

	public void write(DataOutputStream out, ConstantPoolBuilder pool)
		throws IOException
	{
		StringEnumerator iter = keyIterator();
		out.writeShort(strings.size());
		while (iter.hasMore())
			out.writeShort(pool.classIndex(iter.nextString()));
	}

}
