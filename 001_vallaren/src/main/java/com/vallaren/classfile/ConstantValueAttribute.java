/*
 * Field attribute that holds one constant value and stores it as a two-byte constant pool index.
 * The constructor widens some value kinds before keeping them. register puts the attribute name
 * and the value into the pool builder, and readBody and writeBody convert between the index and
 * the value.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantValueAttribute extends com.vallaren.classfile.Attribute
		implements FieldAttribute, ConstantEntry {
	private static final boolean enabled = false;
	/**
	 * The constant as kept after the constructor's conversion or as read by readBody; it is null
	 * after the no-argument constructor until readBody runs.
	 */
	private ConstantValue value;
	private String label;
	public static final String EMPTY = "";

	public String getValue() {
		return unscramble("");
	}

	public ConstantValue getValueObject() {
		return value;
	}

	public ConstantValueAttribute() {
	}

	/**
	 * Type codes 3 and 5 are widened from byte or short to an int ConstantValue, code 4 is rebuilt
	 * from its char, and code 10 becomes int 1 or 0, so true is stored as 1. Every other code
	 * keeps the given object. A null value throws NullPointerException at value.type.
	 */
	public ConstantValueAttribute(ConstantValue value) {
		this.value = value;
		switch (value.type) {
		case 3:
			this.value = new ConstantValue((int) value.getByte());
			break;
		case 4:
			this.value = new ConstantValue(value.getChar());
			break;
		case 5:
			this.value = new ConstantValue((int) value.getShort());
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		default:
			break;
		case 10:
			this.value = new ConstantValue(value.getBoolean() ? 1 : 0);
		}

	}

	public void register(ConstantPoolBuilder cp) {
		super.register(cp);
		cp.addRaw(value);
	}

	protected void readBody(BlockFactory bf, int len, DataInputStream src, ConstantPool cp)
			throws ClassParseException, IOException {
		// Reads exactly two bytes and ignores len.
		value = cp.getConstant(src.readShort());
	}

	public void writeBody(DataOutputStream dst, ConstantPoolBuilder pool) throws IOException {
		dst.writeShort(pool.addEntry(value));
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
