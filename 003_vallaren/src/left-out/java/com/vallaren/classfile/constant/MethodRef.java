/*
 * Method reference whose equality needs this type as well as MemberRef's three strings; writes tag
 * 10 and then the class and name-and-type indices.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class MethodRef extends MemberRef {
	public final static byte TAG = 10;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof MethodRef)) {
			return false;
		}

		return super.equals((MemberRef) o);
	}


	public MethodRef(String className, String name, String descriptor) {
		super(className, name, descriptor);
	}


	public void writeTo(DataOutputStream out, ConstantPoolBuilder cpb)
			throws IOException {
		out.write(TAG);
		super.writeTo(out, cpb);
	}
}
