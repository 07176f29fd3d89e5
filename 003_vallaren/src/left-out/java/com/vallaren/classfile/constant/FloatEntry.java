/*
 * Float constant compared and hashed by its floatToIntBits pattern, so NaN equals NaN and 0.0f
 * differs from -0.0f; writeTo emits tag 4 and then four bytes.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public class FloatEntry extends ConstantEntry implements Constant {
	public final static byte TAG = 4;

	private float value;

	public boolean equals(Object o) {
		if (o == null || !(o instanceof FloatEntry)) {
			return false;
		}

		return Float.floatToIntBits(((FloatEntry) o).value) == Float
				.floatToIntBits(value);
	}

	public float getValue() {
		return value;
	}

	public int hashCode() {
		return Float.floatToIntBits(value);
	}

	public FloatEntry(float value) {
		this.value = value;
	}

	public void writeTo(DataOutputStream out, ConstantPoolBuilder pool)
			throws IOException {
		out.write(TAG);
		out.writeFloat(value);
	}
}
