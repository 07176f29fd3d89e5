/*
 * Shared base for field, method and interface-method references, holding a class name, a member
 * name and a descriptor. equals and hashCode use all three strings, so they must be non-null.
 * Setting one after the entry is put in a ConstantPoolBuilder changes its hash. writeTo builds
 * ClassRef and NameAndType keys from the strings and writes their two 16-bit indices, which needs
 * those entries added (addMemberRef does this) and indices assigned.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class MemberRef extends ConstantPoolEntry {
	private String className;
	private String name;
	private String descriptor;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof MemberRef)) {
			return false;
		}

		MemberRef that = (MemberRef) o;

		return that.className.equals(className) && that.name.equals(name)
				&& that.descriptor.equals(descriptor);
	}

	public String getClassName() {
		return className;
	}

	public String getName() {
		return name;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public int hashCode() {
		return className.hashCode() ^ name.hashCode() ^ descriptor.hashCode();
	}


	public MemberRef(String className, String name, String descriptor) {
		setClassName(className);
		setName(name);
		setDescriptor(descriptor);
	}


	public void setClassName(String className) {
		this.className = className;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}


	public void writeTo(DataOutputStream out, ConstantPoolBuilder pool)
			throws IOException {
		out.writeShort(pool.indexOf(new ClassRef(className)));
		out.writeShort(pool.indexOf(new NameAndType(name, descriptor)));
	}
}
