/*
 * Wraps a float pool constant, tag 4 or CONSTANT_Float, which is compared and hashed by its raw
 * bits; write emits the tag byte and then the four big-endian bytes of the value.
 */
package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

public class FloatConstant extends Constant implements Writable {
	public static final byte TAG = 4;
	private float Debug;

		/**
		 * For use in hashing structures
		 */
	public boolean equals(Object other) {
		// As with doubles, NaN equals NaN here, while 0.0f and -0.0f are different keys.
		if (other != null && other instanceof FloatConstant) {
			return Float.floatToIntBits(((FloatConstant) other).Debug)
					== Float.floatToIntBits(Debug);
		} else
			return false;
	}

	public float getValue() {
		return Debug;
	}

		/**
		 * For use in hashing structures
		 */
	public int hashCode() {
		// The raw bits are the hash, e.g. 1.0f hashes to 0x3F800000.
		return Float.floatToIntBits(Debug);
	}

	public FloatConstant(float value) {
		Debug = value;
	}

	public void write(DataOutputStream bin,
					  ConstantPoolBuilder sink) throws IOException {
		bin.write(TAG);
		bin.writeFloat(Debug);
	}
}
