/*
 * Int constant whose hash is the value itself and whose equality compares values; writeTo emits
 * tag 3 and then the value as four big-endian bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class IntegerEntry extends ConstantEntry implements Constant {
	public final static byte TAG = 3;

	private int value;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof IntegerEntry)) {
			return false;
		}

		return ((IntegerEntry) o).value == value;
	}

	public int getValue() {
		return value;
	}

	public int hashCode() {
		return value;
	}

	public IntegerEntry(int value) {
		this.value = value;
	}

	public void writeTo(DataOutputStream out, ConstantPoolBuilder pool)
			throws IOException {
		out.write(TAG);
		out.writeInt(value);
	}
}
