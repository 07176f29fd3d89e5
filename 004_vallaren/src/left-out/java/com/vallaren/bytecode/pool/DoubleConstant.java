/*
 * Wraps a double pool constant whose equals and hashCode use its raw bits, so ConstantPoolBuilder
 * keeps each distinct double once; write emits tag 6, CONSTANT_Double, followed by the eight-byte
 * value.
 */
package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleConstant extends Constant implements Writable {
	public static final byte TAG = 6;
	private double Debug;

		/**
		 * For use in hashing structures
		 */
	public boolean equals(Object other) {
		// Comparing bits makes NaN equal to NaN and keeps 0.0 apart from -0.0, in line with
		// hashCode.
		if (other != null && other instanceof DoubleConstant) {
			return Double.doubleToLongBits(((DoubleConstant) other).Debug)
					== Double.doubleToLongBits(Debug);
		} else
			return false;
	}

	public double getValue() {
		return Debug;
	}

		/**
		 * For use in hashing structures
		 */
	public int hashCode() {
		// Folds the high word into the low one: 1.0 has bits 0x3FF0000000000000 and hashes to
		// 0x3FF00000.
		long hash = Double.doubleToLongBits(Debug);
		return (int) (hash ^ (hash >> 32));
	}

	public DoubleConstant(double value) {
		Debug = value;
	}

	public void write(DataOutputStream bin, ConstantPoolBuilder sink)
			throws IOException {
		bin.write(TAG);
		bin.writeDouble(Debug);
	}
}
