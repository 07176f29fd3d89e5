/*
 * Long constant that takes two pool slots in both ConstantPool and ConstantPoolBuilder; writeTo
 * emits tag 5 and then eight bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class LongEntry extends ConstantEntry implements Constant {
	public final static byte TAG = 5;
	private long value;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof LongEntry)) {
			return false;
		}

		return ((LongEntry) o).value == value;
	}

	public long getValue() {
		return value;
	}

	public int hashCode() {
		// Folds the high 32 bits into the low 32 before the cast drops them.
		return (int) (value ^ (value >> 32));
	}


	public LongEntry(long value) {
		this.value = value;
	}


	public void writeTo(DataOutputStream out, ConstantPoolBuilder pool)
			throws IOException {
		out.write(TAG);
		out.writeLong(value);
	}
}
