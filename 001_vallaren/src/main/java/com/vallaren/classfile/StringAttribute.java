/*
 * Class attribute carrying a single string that is stored as a two-byte pool index. register puts
 * the attribute name and the text into the pool builder, writeBody writes the text's Utf8 index,
 * and readBody reads one index and sets the text from the pool.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StringAttribute extends com.vallaren.classfile.Attribute
		implements ClassAttribute {
	private String text;
	public static final String EMPTY = "";

	public String getValue() {
		return unscramble("");
	}

	public String getText() {
		return text;
	}

	/**
	 * Leaves text null until readBody or setText fills it; register and writeBody pass text on as
	 * it is.
	 */
	StringAttribute() {
	}

	public StringAttribute(String string) {
		setText(string);
	}

	public void register(ConstantPoolBuilder cp) {
		super.register(cp);
		cp.putUtf8(text);
	}

	/**
	 * Reads exactly two bytes and ignores len.
	 */
	protected void readBody(BlockFactory bf, int len, DataInputStream src, ConstantPool cp)
			throws ClassParseException, IOException {
		setText(cp.getNameAndType(src.readShort()));
	}

	public void setText(String text) {
		this.text = text;
	}

	public void writeBody(DataOutputStream dst, ConstantPoolBuilder pool) throws IOException {
		dst.writeShort(pool.addUtf8(text));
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
