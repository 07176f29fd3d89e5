/*
 * Wraps an int pool constant, tag 3 or CONSTANT_Integer, which ConstantPoolBuilder uses as a map
 * key; write emits the tag byte and then the value as four big-endian bytes.
 */
package com.vallaren.bytecode.pool;

import java.io.DataOutputStream;
import java.io.IOException;

public class IntegerConstant extends Constant implements Writable {
	public static final byte TAG = 3;
	private int Debug;

		/**
		 * For use in hashing structures
		 */
	public boolean equals(Object other) {
		if (other != null && other instanceof IntegerConstant) {
			return ((IntegerConstant) other).Debug == Debug;
		} else
			return false;
	}

	public int getValue() {
		return Debug;
	}

		/**
		 * For use in hashing structures
		 */
	public int hashCode() {
		// The value itself is the hash, so equal values always land in the same bucket.
		return Debug;
	}

	public IntegerConstant(int value) {
		Debug = value;
	}

	public void write(DataOutputStream bin, ConstantPoolBuilder sink)
			throws IOException {
		bin.write(TAG);
		bin.writeInt(Debug);
	}
}
