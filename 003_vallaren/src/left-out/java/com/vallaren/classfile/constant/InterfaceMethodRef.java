/*
 * Interface method reference whose equality needs this type as well as MemberRef's three strings,
 * which keeps it apart from an equal MethodRef; writes tag 11 and then the class and name-and-type
 * indices.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class InterfaceMethodRef extends MemberRef {
	public final static byte TAG = 11;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof InterfaceMethodRef)) {
			return false;
		}

		return super.equals((MemberRef) o);
	}


	public InterfaceMethodRef(String className, String name, String descriptor) {
		super(className, name, descriptor);
	}


	public void writeTo(DataOutputStream out, ConstantPoolBuilder cpb)
			throws IOException {
		out.write(TAG);
		super.writeTo(out, cpb);
	}
}
