/*
 * Double constant that compares and hashes by its bit pattern, so NaN equals NaN and 0.0 differs
 * from -0.0; writeTo emits tag 6 and then eight bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleEntry extends ConstantEntry implements Constant {
	public static final byte TAG = 6;

	private double value;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof DoubleEntry)) {
			return false;
		}

		return Double.doubleToLongBits(((DoubleEntry) o).value) == Double
				.doubleToLongBits(value);
	}

	public double getValue() {
		return value;
	}

	public int hashCode() {
		long l = Double.doubleToLongBits(value);

		// The cast keeps the low 32 bits, which hold the low half XOR the high half of the
		// pattern.
		return (int) (l ^ (l >> 32));
	}


	public DoubleEntry(double value) {
		this.value = value;
	}


	public void writeTo(DataOutputStream out, ConstantPoolBuilder pool)
			throws IOException {
		out.write(TAG);
		out.writeDouble(value);
	}
}
