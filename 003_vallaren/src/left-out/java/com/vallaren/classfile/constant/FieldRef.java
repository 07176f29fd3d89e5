/*
 * Field reference whose equality also needs the FieldRef type, so a MethodRef with the same three
 * strings stays a separate pool key; writes tag 9 and then MemberRef's two indices.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class FieldRef extends MemberRef {
	public final static byte TAG = 9;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof FieldRef)) {
			return false;
		}

		return super.equals((MemberRef) o);
	}


	public FieldRef(String className, String name, String descriptor) {
		super(className, name, descriptor);
	}


	public void writeTo(DataOutputStream out, ConstantPoolBuilder pool)
			throws IOException {
		out.write(TAG);
		super.writeTo(out, pool);
	}
}
