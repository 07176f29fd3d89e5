/*
 * Method attribute with no body: reading consumes nothing and writing emits nothing.
 * Attribute.write therefore produces only the name index followed by a length of zero.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class EmptyMethodAttribute extends com.vallaren.classfile.Attribute implements MethodAttribute {
	public static final String EMPTY = "";

	public String getValue() {
		return unscramble("");
	}

	/**
	 * No bytes are read, whatever len holds.
	 */
	protected void readBody(BlockFactory bf, int len, DataInputStream src, ConstantPool cp) {
	}

	protected void writeBody(DataOutputStream dst, ConstantPoolBuilder pool) {
	}

	// Decodes an encoded string literal.
	private static String unscramble(String in) {
		// Each char is shifted down by the key char at the same position modulo the key length,
		// and a result at or below zero is lifted by 127.
		char[] chars = in.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int keyIndex = i % keyLength;
			int value = chars[i] - key[keyIndex];
			if (value <= 0) {
				value += 127;
			}

			chars[i] = (char) value;
		}

		return new String(chars);
	}
}
