/*
 * Wraps a long pool constant, tag 5 or CONSTANT_Long, which ConstantPoolBuilder keys by value and
 * gives two slots; write emits the tag byte and eight big-endian bytes.
 */
package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

public class LongConstant extends Constant implements Writable {
	public static final byte TAG = 5;
	private long Debug;

		/**
		 * For use in hashing structures
		 */
	public boolean equals(Object other) {
		if (other != null && other instanceof LongConstant) {
			return ((LongConstant) other).Debug == Debug;
		} else
			return false;
	}

	public long getValue() {
		return Debug;
	}

		/**
		 * For use in hashing structures
		 */
	public int hashCode() {
		// XOR of the high and low words: 1L<<32 hashes to 1, and -1L hashes to 0.
		return (int) (Debug ^ (Debug >> 32));
	}

	public LongConstant(long value) {
		Debug = value;
	}

	public void write(DataOutputStream bin, ConstantPoolBuilder sink)
			throws IOException {
		bin.write(TAG);
		bin.writeLong(Debug);
	}
}
