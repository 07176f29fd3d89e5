/*
 * Package-internal set of MethodInfo entries for one class: resolve hands the pool to each method,
 * and write emits a two-byte method count, then each method's encoding. size reports the set's
 * size, and MethodTableIterator reads the set through getMethodMap.
 */
package com.vallaren.o3.classfile;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.HistorySet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

class MethodTable
{
	private HistorySet methods = new HistorySet();

	static HistorySet getMethodMap(MethodTable table)
	{
		return table.methods;
	}

	void addMethod(MethodInfo method)
	{
		methods.put(method, method);
	}

	MethodIterator iterator()
	{
		return new MethodTableIterator(this);
	}

	void resolve(ConstantPoolBuilder pool)
	{
		for (Enumeration e = methods.keys(); e.hasMoreElements();)
		{
			MethodInfo meth = (MethodInfo)e.nextElement();
			meth.resolve(pool);
		}
	}

	void removeMethod(MethodInfo method)
	{
		methods.remove(method);
	}

	int size()
	{
		return methods.size();
	}

	void write(DataOutputStream out, ConstantPoolBuilder pool)
		throws IOException
	{
		// A count above 65535 keeps only its low 16 bits once written as a short.
		out.writeShort(methods.size());
		for (Enumeration e = methods.keys(); e.hasMoreElements();)
		{
			MethodInfo fld = (MethodInfo)e.nextElement();
			fld.write(out, pool);
		}
	}

}
